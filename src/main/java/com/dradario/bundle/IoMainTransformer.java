/*
 * Shared Rx transformer that subscribes an Observable on the io scheduler and delivers its items
 * through MainThreadScheduler; it holds no state, so the one instance serves every caller.
 */
package com.dradario.bundle;

import com.dradario.scheduler.MainThreadScheduler;

import rx.Observable;
import rx.schedulers.Schedulers;

final class IoMainTransformer implements Observable.Transformer {
    private IoMainTransformer() {
    }

    /**
     * Returns the raw type; SchedulerTransformers wraps it in the typed form that call sites use.
     */
    public static Observable.Transformer getInstance() {
        return instance;
    }

    private static final IoMainTransformer instance = new IoMainTransformer();

    /**
     * Input must be an Observable; anything else fails with ClassCastException.
     */
    @Override
    public Object call(Object o) {
        //noinspection unchecked
        return ((Observable) o).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.getInstance());
    }
}
