/*
 * Hands out counters for events by constant or name, for days, and per promo impressions and
 * clicks.
 */
package com.dradario.custoppromos;

public interface CounterFactory {
    Counter getForEvent(PromoConstants.DefaultEvents event);

    Counter getForEvent(String eventName);

    Counter getDaysCounter();

    Counter getImpressionsCounter(String promoName);

    Counter getClicksCounter(String promoName);
}
