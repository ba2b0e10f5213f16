/*
 * Turns the feature's app queue into view models and then applies the feature's display rules.
 * build reads the feature from the launcher and keeps only active entries, in queue order. It
 * wraps each entry in an AppModel stamped with the config's market and the launcher's install
 * state, then passes the list to applyRules. applyRules either drops installed apps or can move
 * them last, and then caps the list at maxAppShown. A missing feature or queue yields an empty
 * list.
 */
package com.dradario.moreapps.model;

import com.dradario.core.prefs.AppConfig;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.model.entity.AppInfo;
import com.dradario.moreapps.model.entity.AppModel;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

final class AppListBuilder {
    /**
     * Shared instance; build and applyRules are static and need no instance.
     */
    public static final AppListBuilder INSTANCE = new AppListBuilder();

    private AppListBuilder() {
    }

    public static List<AppModel> build(MoreAppsLauncher resolver, AppConfig appConfig) {
        List<AppModel> apps = new ArrayList<>();
        MoreAppsFeature feature = resolver.getFeature();
        if (feature != null) {
            AppInfo[] appsInfos = feature.getAppsInfos();
            if (appsInfos != null) {
                List<AppInfo> activeInfos = new ArrayList<>();
                for (AppInfo info : appsInfos) {
                    // Inactive entries are dropped before any rule runs, so they never use up a
                    // maxAppShown slot.
                    if (info.getActive()) {
                        activeInfos.add(info);
                    }
                }
                for (AppInfo info : activeInfos) {
                    // Install state is asked once per app here, and the model keeps that snapshot
                    // until the list is rebuilt.
                    apps.add(new AppModel(
                            appConfig.getMarket(),
                            info.getAppName(),
                            info.getTitle(),
                            info.getAppDescription(),
                            info.getIconImageUrl(),
                            info.getBackPortImageUrl(),
                            info.getBackLandImageUrl(),
                            info.getAppId(),
                            info.getFree(),
                            resolver.isInstalled(info.getAppId()),
                            info.getNew()));
                }
            }
        }
        if (feature != null) {
            List<AppModel> appsFromFeature = applyRules(apps, feature);
            if (appsFromFeature != null) {
                apps = appsFromFeature;
            }
        }
        return apps;
    }

    /**
     * Example: five apps with two installed, hiding on and maxAppShown 3 keeps the three
     * not-installed apps, and take(3) returns all three.
     */
    private static List<AppModel> applyRules(List<AppModel> apps, MoreAppsFeature feature) {
        boolean hideInstalledApps = feature.hideInstalledApps();
        List<AppModel> result;
        if (hideInstalledApps) {
            // An empty list counts as all installed, so it is passed through unchanged to the cap.
            boolean allInstalled = true;
            for (AppModel app : apps) {
                if (!app.isInstalled()) {
                    allInstalled = false;
                    break;
                }
            }
            // when every app is installed the list is kept as it is instead of being emptied
            if (allInstalled) {
                result = apps;
            } else {
                List<AppModel> notInstalled = new ArrayList<>();
                for (AppModel app : apps) {
                    if (!app.isInstalled()) {
                        notInstalled.add(app);
                    }
                }
                result = notInstalled;
            }
        } else {
            result = !feature.moveInstalledToEnd()
                    ? apps
                    : CollectionsKt.sortedWith(apps, InstalledLastComparator.INSTANCE);
        }
        // take returns the whole list when the cap exceeds its size, and requires a non-negative
        // count; the cap is 0 only when the queue is missing or empty.
        return CollectionsKt.take(result, feature.maxAppShown());
    }
}
