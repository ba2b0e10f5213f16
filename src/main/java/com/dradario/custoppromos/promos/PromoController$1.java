/*
 * No-op PromoController behind the EMPTY constant: the setters and the event callbacks ignore
 * their arguments.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.promos.promo.BasePromo;

import java.util.List;

import rx.Observable;

final class PromoController$1 implements PromoController {
    public final void setActionListener(BasePromo.PromoActionListener l) {
    }

    public final void setAdapter(PromoConstants.PromoType promoType, PromoActionInterceptor interceptor) {
    }

    public final Observable<List<BasePromo>> getPromosForEvent(String event) {
        // This yields null rather than an Observable, so a caller must check the result before
        // subscribing to it.
        return null;
    }

    public final void onEvent(PromoEvent event) {
    }

    public final void onDayEvent(int dayIndex) {
    }
}
