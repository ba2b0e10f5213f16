/*
 * Zero-argument function object passed to StoreResolver.init as onInited. When the store finishes
 * loading, it runs InAppManager.refreshProducts on the captured manager.
 */
package com.dradario.inapplibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RefreshProductsAction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        InAppManager.refreshProducts(manager);
        return Unit.INSTANCE;
    }

    RefreshProductsAction(InAppManager manager) {
        super(0);
        this.manager = manager;
    }
    final InAppManager manager;
}
