package com.dradario.custoppromos.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the time of the last session check or move to the background. A session has expired when
 * more than the session size has passed since then.
 */
public final class UserOptionsUtil {
    static final String PREFERENCES = "promo_user_options";
    static final String SESSION_TIME_KEY = "session_time";

    private UserOptionsUtil() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The first check ever finds no time and counts as expired. Every check stores the current time.
     */
    public static boolean isSessionExpired(Context context, long sessionSizeMs) {
        SharedPreferences preferences = getPreferences(context);
        long now = System.currentTimeMillis();
        boolean expired = now - preferences.getLong(SESSION_TIME_KEY, 0) > sessionSizeMs;
        preferences.edit().putLong(SESSION_TIME_KEY, now).apply();
        return expired;
    }

    public static void resetSessionTime(Context context) {
        getPreferences(context).edit().putLong(SESSION_TIME_KEY, System.currentTimeMillis()).apply();
    }
}
