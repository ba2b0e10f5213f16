/*
 * Holds the exported moreapps feature settings. The nested DetailsQueue carries the app queue and
 * the display rules, and the accessors fall back when that config is missing. In that case there
 * is no queue, hiding and moving are both false, and the cap is 0.
 */
package com.dradario.moreapps.model.entity;

import com.dradario.annotations.ExportName;
import com.dradario.annotations.Exported;

public class MoreAppsFeature {
    public static final String NAME = "moreapps";

    @ExportName(name = "crossPromoFreeApps")
    public Boolean crossPromoFreeApps;

    @ExportName(name = "more_apps_config")
    private DetailsQueue moreAppsConfig;

    @ExportName(name = "more_apps_version")
    public Integer moreAppsVersion;

    public AppInfo[] getAppsInfos() {
        return moreAppsConfig != null ? moreAppsConfig.queue : null;
    }

    /**
     * Do not show installed apps.
     * When true, moveInstalledToEnd is ignored.
     */
    public boolean hideInstalledApps() {
        // With no config this is false, although a DetailsQueue starts with the flag set to true.
        return moreAppsConfig != null && moreAppsConfig.hideInstalledApps;
    }

    /**
     * Move previously installed apps to the end of the list.
     */
    public boolean moveInstalledToEnd() {
        return moreAppsConfig != null && moreAppsConfig.moveInstalledApps;
    }

    public int maxAppShown() {
        AppInfo[] appsInfos = getAppsInfos();
        if (appsInfos == null || appsInfos.length == 0) {
            return 0;
        }
        // moreAppsConfig is non-null here, because the queue check above returned early otherwise.
        int maxAppShown = moreAppsConfig.maxAppShown;
        // 0 means all apps of the queue
        return maxAppShown == 0 ? appsInfos.length : maxAppShown;
    }

    static class DetailsQueue {

        @ExportName(name = "queue")
        AppInfo[] queue;

        @ExportName(name = "hideInstalledApps")
        @Exported
        boolean hideInstalledApps = true;

        @ExportName(name = "moveInstalledApps")
        @Exported
        boolean moveInstalledApps = false;

        @ExportName(name = "maxAppShown")
        @Exported
        int maxAppShown = 0;

        private DetailsQueue() {
        }
    }
}
