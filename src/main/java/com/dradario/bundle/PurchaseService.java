/*
 * Exposes an observer for completion signals and an observable of the purchased state.
 */
package com.dradario.bundle;

import rx.Observable;
import rx.Observer;

public interface PurchaseService {
    public Observer<Void> observeCompletion();

    public Observable<Boolean> observePurchased();
}
