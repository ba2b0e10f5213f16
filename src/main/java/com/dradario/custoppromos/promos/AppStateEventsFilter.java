/*
 * Acts both as an Rx filter over promo events and as an interceptor on promo actions, linked by
 * one shared AtomicBoolean. Foreground and background events are dropped until an interstitial or
 * graphics promo reports a promo_click, and after that they pass through. Nothing in this class
 * clears the flag.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Func1;

public class AppStateEventsFilter extends PromoActionInterceptor implements Func1<PromoEvent, Boolean> {

    private AtomicBoolean filterStateEvents = new AtomicBoolean(false);

    @Override
    public Boolean call(PromoEvent event) {
        final String eventName = event.getName();
        // For example, OnEnterForeground with the flag false gives !(true) || false = false, so it
        // is dropped, while any other event name gives true.
        return !(PromoConstants.DefaultEvents.OnEnterBackground.getName().equals(eventName) || PromoConstants.DefaultEvents.OnEnterForeground.getName().equals(eventName)) || filterStateEvents.get();
    }

    @Override
    public boolean interceptEvent(String eventName, PromoActionInterceptor$FlowController flow) {
        PromoConstants.PromoType promoType = flow.getPromoConfig().getPromoType();
        if ((promoType == PromoConstants.PromoType.Interstitial || promoType == PromoConstants.PromoType.GraphicsPromo) && "promo_click".equals(eventName))
            filterStateEvents.set(true);

        // Returning false never consumes the event, so the wrapped listener still receives it.
        return false;
    }

}
