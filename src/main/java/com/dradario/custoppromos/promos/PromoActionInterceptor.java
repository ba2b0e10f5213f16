/*
 * Base for listeners that sit in front of another PromoActionListener and may consume promo events
 * before they reach it. setWrapped must supply that listener before any event arrives.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.promos.config.BasePromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;

public abstract class PromoActionInterceptor extends BasePromo.PromoActionListener {

    private static final String TAG = "PromoActionInterceptor";

    BasePromo.PromoActionListener mWrapped;

    void setWrapped(BasePromo.PromoActionListener promoActionListener) {
        this.mWrapped = promoActionListener;
    }

    public abstract boolean interceptEvent(String eventName, PromoActionInterceptor$FlowController controller);

    @Override
    public final void onEvent(BasePromo.EventDetails eventDetails, BasePromoConfig config) {
        // A new FlowController is built for each event around its config. If interceptEvent
        // returns true, the event stops here; otherwise it is passed on unchanged.
        if (!interceptEvent(eventDetails.tag, new PromoActionInterceptor$FlowController(this, config)))
            mWrapped.onEvent(eventDetails, config);
    }
}
