/*
 * Sends events to Facebook App Events through an AppEventsLogger tied to the application. The SDK
 * is initialized and the app activated only when the SDK is not already initialized, but each
 * instance still creates its own logger. Screens are ignored, and debug mode switches SDK debug
 * logging.
 */
package com.dradario.analytics.facebook;

import android.app.Application;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.dradario.analytics.AnalyticsTracker;

import java.util.Map;

public final class FacebookLogger implements AnalyticsTracker {
    private final AppEventsLogger logger;

    public FacebookLogger(Application application) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(application);
            AppEventsLogger.activateApp(application);
        }
        logger = AppEventsLogger.newLogger(application);
    }

    @Override public final void sendEvent(final String event) {
        logger.logEvent(event);
    }

    @Override public final void sendTimedEvent(final String event, final boolean start) {
        // The start flag is ignored, so timed events are logged exactly like sendEvent.
        logger.logEvent(event);
    }

    @Override public final void sendEventWithParams(final String event, final Map<String, String> params) {
        // A null map leaves the Bundle null, and the event is then logged without parameters.
        Bundle parameters = null;
        if (params != null) {
            parameters = new Bundle();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                parameters.putString(entry.getKey(), entry.getValue());
            }
        }
        logger.logEvent(event, parameters);
    }

    @Override public final void sendScreen(String screenName) {
        //NoOp
    }

    @Override public final void setDebugMode(boolean debug) {
        // Enabling debug also adds APP_EVENTS logging; disabling only clears the debug flag and
        // leaves that logging behavior in place.
        if (debug) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        } else {
            FacebookSdk.setIsDebugEnabled(false);
        }
    }
}
