package com.dradario.android.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The activity's screen: the system's idle time before the screen goes off, and keeping it on.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * The system's screen-off timeout in milliseconds, which counts from the last touch; 0 without
     * an activity or when the setting is missing.
     */
    public static int getIdleTime(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
    }

    /**
     * Keeps the screen on while active; must run on the main thread. Nothing happens without an
     * activity.
     */
    public static void setScreenActive(Activity activity, boolean active) {
        if (activity == null) {
            return;
        }
        if (active) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
