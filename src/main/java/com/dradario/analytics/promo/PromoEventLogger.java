/*
 * Turns each event name into a PromoEvent with PromoEvent.fromString and hands it to the listener,
 * dropping parameters and timing flags; screens and debug mode do nothing.
 */
package com.dradario.analytics.promo;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;

import java.util.Map;

/**
 * Forwards every event as a promo event to the given listener
 */
public final class PromoEventLogger implements AnalyticsTracker {

    /**
     * Not checked in the constructor, yet every send call dereferences it, so it must be non-null.
     */
    private final PromoOnEventListener listener;

    public PromoEventLogger(PromoOnEventListener listener) {
        this.listener =  listener;
    }

    @Override public final void sendEvent(final String provider) {
        listener.onEvent(PromoEvent.fromString(provider));
    }

    /**
     * Start and stop both forward the same event, so one timed pair reaches the listener twice.
     */
    @Override public final void sendTimedEvent(final String event, final boolean start) {
        listener.onEvent(PromoEvent.fromString(event));
    }

    @Override public final void sendEventWithParams(final String event, final Map<String, String> params) {
        // The params map is discarded; only the event name reaches the listener.
        listener.onEvent(PromoEvent.fromString(event));
    }

    @Override public final void sendScreen(String screenName) {
        //NoOp
    }

    @Override public final void setDebugMode(boolean debug) {
        //NoOp
    }
}
