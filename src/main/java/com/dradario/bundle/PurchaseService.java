package com.dradario.bundle;

import rx.g_2;

/**
 * Exposes purchase state as rx streams: completion and the purchased flag.
 */
public interface PurchaseService {
    public rx.k<Void> observeCompletion();

    public g_2<Boolean> observePurchased();
}
