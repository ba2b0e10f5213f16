/*
 * Defines the five operations every tracker implements; every other method is a default alias that
 * routes to one of them, so implementors write only the five. Event names and parameter maps pass
 * through unchanged.
 */
package com.dradario.analytics;

import java.util.Map;

public interface AnalyticsTracker {
    void sendEvent(String s);

    void sendTimedEvent(String s, boolean b);

    void sendEventWithParams(String s, Map<String, String> s2);

    void sendScreen(String s);

    void setDebugMode(boolean enable);

    // Other names callers use: a flag means a timed event, which sendScreen ends.
    default void logEvent(String s) {
        sendEvent(s);
    }

    default void logEvent(String s, boolean timed) {
        sendTimedEvent(s, timed);
    }

    default void logEvent(String s, Map<String, String> params) {
        sendEventWithParams(s, params);
    }

    default void add(String s) {
        sendEvent(s);
    }

    default void add(String s, boolean timed) {
        sendTimedEvent(s, timed);
    }

    default void add(String s, Map<String, String> params) {
        sendEventWithParams(s, params);
    }

    default void track(String s) {
        sendEvent(s);
    }

    default void track(String s, boolean timed) {
        sendTimedEvent(s, timed);
    }

    default void track(String s, Map<String, String> params) {
        sendEventWithParams(s, params);
    }

    /**
     * untrack, remove and endTimedEvent all call sendScreen.
     */
    default void untrack(String s) {
        sendScreen(s);
    }

    default void remove(String s) {
        sendScreen(s);
    }

    default void endTimedEvent(String s) {
        sendScreen(s);
    }
}
