/*
 * Forwards both Analytics send forms to the shared tracker from AnalystBuilder.get, so build must
 * already have run.
 */
package com.dradario.analytics;

import com.dradario.custoppromos.logger.Analytics;

import java.util.Map;

public final class AnalyticsAdapter implements Analytics {

    @Override
    public void send(String s) {
        AnalystBuilder.get().sendEvent(s);
    }

    @Override
    public void send(String s, Map<String, String> map) {
        AnalystBuilder.get().sendEventWithParams(s, map);
    }
}
