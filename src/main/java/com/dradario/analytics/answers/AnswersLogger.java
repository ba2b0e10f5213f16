/*
 * Reports analytics events to Answers through the Fabric SDK, inheriting from NoOpAnalytics every
 * method it does not override, such as screens and debug mode. The constructor sets Fabric up with
 * a Crashlytics kit, and each send method then builds a CustomEvent and logs it through the shared
 * Answers instance.
 */
package com.dradario.analytics.answers;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.core.CrashlyticsCore;
import com.dradario.analytics.NoOpAnalytics;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.Map;

public final class AnswersLogger extends NoOpAnalytics {
    public AnswersLogger(Context context) {
        this(context, false);
    }
    private AnswersLogger(Context context, boolean debug) {
        // Setup is skipped whenever Fabric.isInitialized() returns true, so constructing again does not repeat it.
        if (!Fabric.isInitialized()) {
            // The core is built with disabled(false), so crash reporting is switched on together
            // with Answers.
            Crashlytics crashlyticsKit = new Crashlytics.Builder()
                    .core(new CrashlyticsCore.Builder().disabled(false).build())
                    .build();
            Fabric.Builder fabricBuilder = new Fabric.Builder(context)
                    .kits(new Kit[]{crashlyticsKit})
                    .debuggable(false);
            Fabric.with(fabricBuilder.build());
        }
    }

    @Override public final void sendEvent(final String provider) {
        Answers.getInstance().logCustom(new CustomEvent(provider));
    }

    /**
     * The start flag is dropped, so a start call and a stop call for one event log two identical
     * custom events.
     */
    @Override public final void sendTimedEvent(final String event, final boolean start) {
        sendEvent(event);
    }

    @Override public final void sendEventWithParams(final String event, final Map<String, String> params) {
        CustomEvent answersEvent = new CustomEvent(event);
        // params must not be null, since iterating its entry set would throw; each entry becomes
        // one custom attribute.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            answersEvent.putCustomAttribute(entry.getKey(), entry.getValue());
        }
        Answers.getInstance().logCustom(answersEvent);
    }
}
