/*
 * Sends events to Firebase Analytics through the instance tied to the application context. The
 * timed flag is dropped, so timed events arrive as ordinary events. sendScreen and setDebugMode do
 * nothing here.
 */
package com.dradario.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseTracker implements AnalyticsTracker {

    private final FirebaseAnalytics firebaseLogger;

    public FirebaseTracker(Context context) {
        firebaseLogger = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    @Override
    public void sendEvent(String s) {
        firebaseLogger.logEvent(s, null);
    }

    @Override
    public void sendTimedEvent(String s, boolean b) {
        firebaseLogger.logEvent(s, null);
    }

    @Override
    public void sendEventWithParams(String s, Map<String, String> s2) {
        // A null map becomes a null bundle, the same as sendEvent; otherwise each entry is copied
        // as a string extra.
        firebaseLogger.logEvent(s, s2 == null ? null : mapToBundle(s2));
    }

    @Override
    public void sendScreen(String s) {
    }

    @Override
    public void setDebugMode(boolean enabled) {
    }

    private static Bundle mapToBundle(Map<String, String> map) {
        final Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
