/*
 * Contract for a component that receives promo events and looks up, as an Observable list, the
 * promos for an event name. Callers can also attach an action listener and per-promo-type
 * interceptors to it.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoOnEventListener;
import com.dradario.custoppromos.promos.promo.BasePromo;

import java.util.List;

import rx.Observable;

public interface PromoController extends PromoOnEventListener {

    /**
     * Shared instance whose methods do nothing and whose promo lookup returns null.
     */
    PromoController EMPTY = new PromoController$1();

    void setAdapter(PromoConstants.PromoType promoType, PromoActionInterceptor interceptor);

    void setActionListener(BasePromo.PromoActionListener l);

    Observable<List<BasePromo>> getPromosForEvent(String event);
}
