package com.dradario.analytics.answers;

import android.content.Context;

import com.b.a.b_2;
import com.b.a.c.v;
import com.dradario.analytics.NoOpAnalytics;

import io.fabric.sdk.android.f;
import io.fabric.sdk.android.l;

import java.util.Map;

/**
 * sendScreen and setDebugMode are not overridden here and come from NoOpAnalytics.
 */
public final class AnswersLogger extends NoOpAnalytics {
    public AnswersLogger(Context context) {
        this(context, false);
    }
    private AnswersLogger(Context context, boolean debug) {
        // Setup is skipped whenever e.f() returns true, so constructing again does not repeat it.
        if (!io.fabric.sdk.android.e.f()) {
            com.b.a.a_2 crashlyticsKit = new b_2()
                    .a(new v().a(false).a())
                    .a();
            f fabricBuilder = new f(context)
                    .a(new l[]{crashlyticsKit})
                    .a(false);
            io.fabric.sdk.android.e.a(fabricBuilder.a());
        }
    }

    @Override public final void sendEvent(final String provider) {
        com.b.a.a.a_2.c().a(new com.b.a.a.l(provider));
    }

    /**
     * start is ignored: starting and stopping a timed event both send one plain event.
     */
    @Override public final void sendTimedEvent(final String event, final boolean start) {
        sendEvent(event);
    }

    /**
     * params must not be null; each entry is added to the event before it is sent once.
     */
    @Override public final void sendEventWithParams(final String event, final Map<String, String> params) {
        com.b.a.a.l answersEvent = new com.b.a.a.l(event);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            answersEvent.a(entry.getKey(), entry.getValue());
        }
        com.b.a.a.a_2.c().a(answersEvent);
    }
}
