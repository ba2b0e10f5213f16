/*
 * Forwards events to FlurryAgent. The constructor turns on event logging, debug-level logs and
 * uncaught-exception capture before calling init with the API key, so these settings are in place
 * when Flurry starts.
 */
package com.dradario.analytics.flurry;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dradario.analytics.AnalyticsTracker;

import java.util.Map;

public final class FlurryLogger implements AnalyticsTracker{

    public FlurryLogger(Context context, String flurryApiKey) {
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setLogEnabled(true);
        FlurryAgent.setLogLevel(Log.DEBUG);
        FlurryAgent.setCaptureUncaughtExceptions(true);
        FlurryAgent.init(context, flurryApiKey);
    }

    @Override public final void sendEvent(final String provider) {
        FlurryAgent.logEvent(provider);
    }

    @Override public final void sendTimedEvent(final String event, final boolean start) {
        // start is passed on as Flurry's timed flag, so true begins a timed event that stays open
        // until it is ended.
        FlurryAgent.logEvent(event, start);
    }

    @Override public final void sendEventWithParams(final String event, final Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }

    @Override public final void sendScreen(String screenName) {
        // Ends the timed event named after the screen, which closes an event earlier started with
        // sendTimedEvent(screenName, true).
        FlurryAgent.endTimedEvent(screenName);
    }

    @Override public final void setDebugMode(boolean debug) {
        //NoOp
    }
}
