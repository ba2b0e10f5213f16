/*
 * Every method does nothing. sendScreen and setDebugMode are final, so subclasses can override
 * only the three event methods.
 */
package com.dradario.analytics;

import java.util.Map;

public class NoOpAnalytics implements AnalyticsTracker {

    @Override
    public void sendEvent(String s) {
    }

    @Override
    public void sendTimedEvent(String s, boolean timed) {
    }

    @Override
    public void sendEventWithParams(String s, Map<String, String> s2) {
    }

    @Override
    public final void sendScreen(String screenName) {
    }

    @Override
    public final void setDebugMode(boolean enable) {
    }
}
