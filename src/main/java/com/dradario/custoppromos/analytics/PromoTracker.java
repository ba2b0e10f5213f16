package com.dradario.custoppromos.analytics;

import com.dradario.custoppromos.logger.Analytics;

import java.util.Map;

/**
 * Lets the promo screens report to the analytics the config manager was built with.
 */
public final class PromoTracker {
    private static final PromoTracker sInstance = new PromoTracker();

    private Analytics mAnalytics = Analytics.EMPTY_IMPL;

    public static PromoTracker get() {
        return sInstance;
    }

    public void setAnalytics(Analytics analytics) {
        mAnalytics = analytics;
    }

    public void trackEvent(String event, Map<String, String> params) {
        mAnalytics.send(event, params);
    }
}
