/*
 * Collects trackers through chained add calls, then build wraps them in one CompositeAnalytics
 * stored in a static field that get and its aliases return. build must run once before any get
 * call: get throws before it, and a second build throws after it.
 */
package com.dradario.analytics;

import java.util.ArrayList;
import java.util.List;

public final class AnalystBuilder {
    private static AnalyticsTracker instance;

    private final List<AnalyticsTracker> analytics = new ArrayList<>();

    public static AnalyticsTracker get() {
        if (instance == null) {
            throw new IllegalStateException("Analyst is not initialized yet. Build it first");
        }
        return instance;
    }

    // Other names callers use for get().
    public static AnalyticsTracker getInstance() {
        return get();
    }

    public static AnalyticsTracker get2() {
        return get();
    }

    public static AnalyticsTracker getAnalyst() {
        return get();
    }

    /**
     * Package-private so CompositeAnalytics can copy the trackers; it returns the live list.
     */
    List<AnalyticsTracker> getAnalytics() {
        return analytics;
    }

    public AnalystBuilder add(AnalyticsTracker tracker) {
        analytics.add(tracker);
        return this;
    }

    public AnalyticsTracker build() {
        if (instance != null) {
            throw new IllegalStateException("You must have only one instance of analyst. Use #get() method");
        }
        // If the constructor throws for an empty builder, instance stays null and build can be
        // called again.
        instance = new CompositeAnalytics(this);
        return instance;
    }
}
