package com.dradario.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test tracker: keeps each event sent, as "name" or "name {params}", in order; screens are not kept. */
public final class EventRecorder implements AnalyticsTracker {
    public final List<String> events = new ArrayList<>();

    @Override
    public void sendEvent(String s) {
        events.add(s);
    }

    @Override
    public void sendTimedEvent(String s, boolean b) {
        events.add(s);
    }

    @Override
    public void sendEventWithParams(String s, Map<String, String> params) {
        events.add(s + " " + params);
    }

    @Override
    public void sendScreen(String s) {
    }

    @Override
    public void setDebugMode(boolean enable) {
    }
}
