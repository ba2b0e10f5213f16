/*
 * Hands out counters that are thin views over int entries in one private preferences file: get
 * reads the stored value and set saves a new one. Keys are a kind prefix plus a name, or the fixed
 * "days", so one name under events, impressions and clicks gives three separate counters. A
 * counter holds no value itself, so two counters made for the same key always agree.
 */
package com.dradario.custoppromos.promos.counter;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants;

/**
 * Counters kept in shared preferences, so they last across launches.
 */
public class PreferencesCounterFactory implements CounterFactory {
    private static final String PREFERENCES = "promo_counters";

    private final SharedPreferences mPreferences;

    public PreferencesCounterFactory(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private Counter getCounter(final String key) {
        return new Counter() {
            @Override
            public int get() {
                // A key never written reads as 0.
                return mPreferences.getInt(key, 0);
            }

            @Override
            public void set(int value) {
                // apply updates the in-memory value at once, so a following get sees it, and
                // writes to disk in the background.
                mPreferences.edit().putInt(key, value).apply();
            }
        };
    }

    @Override
    public Counter getForEvent(PromoConstants.DefaultEvents event) {
        // Goes through the event's name, so the enum event and the same name given as a string
        // share one counter.
        return getForEvent(event.getName());
    }

    @Override
    public Counter getForEvent(String eventName) {
        return getCounter("event_" + eventName);
    }

    @Override
    public Counter getDaysCounter() {
        return getCounter("days");
    }

    @Override
    public Counter getImpressionsCounter(String promoName) {
        return getCounter("impressions_" + promoName);
    }

    @Override
    public Counter getClicksCounter(String promoName) {
        return getCounter("clicks_" + promoName);
    }
}
