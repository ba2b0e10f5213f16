/*
 * Caches the list built by AppListBuilder for MoreAppsModel callers. getApps builds the list on
 * demand, and load clears it so the next read rebuilds it with fresh install states. getApp
 * indexes into that same cached list.
 */
package com.dradario.moreapps.model;

import com.dradario.core.prefs.AppConfig;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.MoreAppsModel;
import com.dradario.moreapps.model.entity.AppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for building and caching the app list from {@link com.dradario.moreapps.model.entity.MoreAppsFeature}
 */
public final class AppRepository implements MoreAppsModel {
    private final MoreAppsLauncher resolver;
    private final AppConfig appConfig;
    private List<AppModel> apps;

    public AppRepository(MoreAppsLauncher resolver, AppConfig appConfig) {
        this.resolver = resolver;
        this.appConfig = appConfig;
        apps = new ArrayList<>();
    }

    @Override
    public final List<AppModel> getApps() {
        // An empty build result leaves the cache empty, so every later call rebuilds until a build
        // yields apps.
        if (apps.isEmpty()) {
            apps.addAll(AppListBuilder.build(resolver, appConfig));
        }
        // Returns the internal list itself, so a caller holding it sees it emptied by load.
        return apps;
    }

    @Override
    public final void load() {
        apps.clear();
    }

    @Override
    public final AppModel getApp(int index) {
        // Throws IndexOutOfBoundsException for an index outside the built list.
        return getApps().get(index);
    }
}
