package com.dradario.analytics;

import java.util.Map;

/**
 * Implemented by FirebaseTracker and NoOpAnalytics, and by CompositeAnalytics, which forwards to
 * the others.
 */
public interface AnalyticsTracker {
    void sendEvent(String s);

    void sendTimedEvent(String s, boolean b);

    void sendEventWithParams(String s, Map<String, String> s2);

    void sendScreen(String s);

    void setDebugMode(boolean enable);
}
