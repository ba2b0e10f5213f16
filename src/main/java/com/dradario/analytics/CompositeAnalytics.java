/*
 * Fans each tracker call out to every tracker the builder held, in the order they were added,
 * after printing the call to standard output when debug is on. The debug flag is local state set
 * only through setDebugMode, which also passes the flag on to each delegate. An exception from one
 * delegate stops the loop, so later delegates miss that call.
 */
package com.dradario.analytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CompositeAnalytics implements AnalyticsTracker {

    private final List<AnalyticsTracker> delegates;

    private boolean debugEnabled;

    CompositeAnalytics(AnalystBuilder builder) {
        // Rejects a builder with no trackers. The list is copied, so trackers added to the builder
        // afterwards are not reached.
        if (builder.getAnalytics().isEmpty()) throw new IllegalArgumentException("");
        delegates = new ArrayList<>();
        delegates.addAll(builder.getAnalytics());
    }

    @Override
    public void sendEvent(String s) {
        if (debugEnabled) System.out.println("Analyst event = [" + s + "]");

        for (AnalyticsTracker analyticsTracker : delegates) {
            analyticsTracker.sendEvent(s);
        }
    }


    @Override
    public void sendTimedEvent(String s, boolean b) {
        if (debugEnabled) System.out.println("Analyst event = [" + s + "], timed = [" + b + "]");

        for (AnalyticsTracker analyticsTracker : delegates) {
            analyticsTracker.sendTimedEvent(s, b);
        }
    }

    @Override
    public void sendEventWithParams(String s, Map<String, String> s2) {
        if (debugEnabled) System.out.println("Analyst event = [" + s + "], params = [" + formatParams(s2) + "]");

        for (AnalyticsTracker analyticsTracker : delegates) {
            analyticsTracker.sendEventWithParams(s, s2);
        }
    }


    @Override
    public void sendScreen(String s) {
        // Logged with the same prefix as sendEvent, so screen calls look like plain events in
        // debug output.
        if (debugEnabled) System.out.println("Analyst event = [" + s + "]");

        for (AnalyticsTracker analyticsTracker : delegates) {
            analyticsTracker.sendScreen(s);
        }
    }

    @Override
    public void setDebugMode(boolean enabled) {
        for (AnalyticsTracker analyticsTracker : delegates) {
            analyticsTracker.setDebugMode(enabled);
        }
        debugEnabled = enabled;
    }

    /**
     * Joins entries as key, space, value, with a comma and space between them, in the map's
     * iteration order: {hand=left, level=2} gives "hand left, level 2".
     */
    private static String formatParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            builder.append(next.getKey());
            builder.append(" ");
            builder.append(next.getValue());
            if (iterator.hasNext()) builder.append(", ");
        }

        return builder.toString();
    }

}
