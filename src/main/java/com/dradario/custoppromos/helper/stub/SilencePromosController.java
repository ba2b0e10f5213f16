/*
 * Counts and logs promo events but never produces promos: getPromosForEvent always completes
 * empty, and the listener and adapter setters only log. onEvent increments the counter that the
 * event resolves through the shared CounterFactory, and onDayEvent writes the day number into two
 * counters of that factory. No state is kept beyond the logger and the factory.
 */
package com.dradario.custoppromos.helper.stub;

import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants.DefaultEvents;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.PromoController;
import com.dradario.custoppromos.promos.promo.BasePromo;

import java.util.List;

import rx.Observable;

public class SilencePromosController implements PromoController {

    private Logger mLogger;
    private CounterFactory mFactory;

    public SilencePromosController(Logger logger, CounterFactory counterFactory) {
        this.mLogger = logger;
        this.mFactory = counterFactory;
    }

    @Override
    public void onEvent(PromoEvent event) {
        // The event picks its own counter from the factory, so this class needs no mapping from
        // event to counter.
        event.getCounter(mFactory).increment();
        mLogger.d("SilencePromosController", "onEvent event : " + event);
    }

    @Override
    public void onDayEvent(int daysAfterInstall) {
        mLogger.d("SilencePromosController", "onDayEvent daysAfterInstall : " + daysAfterInstall);
        // The same value goes into the OnDay event counter and the days counter, so a day event
        // for day 3 leaves both at 3, not incremented.
        mFactory.getForEvent(DefaultEvents.OnDay).set(daysAfterInstall);
        mFactory.getDaysCounter().set(daysAfterInstall);
    }

    @Override
    public void setActionListener(BasePromo.PromoActionListener listener) {
        mLogger.v("SilencePromosController", "setActionListener not implemented!");
    }

    @Override
    public void setAdapter(PromoType type, PromoActionInterceptor adapter) {
        mLogger.e("SilencePromosController", "setAdapter forType : " + type + " , adapter : " + adapter + " not implemented!");
    }

    @Override
    public Observable<List<BasePromo>> getPromosForEvent(String eventName) {
        mLogger.d("SilencePromosController", "hasPromosForEvent " + eventName);
        // Observable.empty() completes without emitting, so subscribers never receive a list, not
        // even an empty one.
        return Observable.empty();
    }

}
