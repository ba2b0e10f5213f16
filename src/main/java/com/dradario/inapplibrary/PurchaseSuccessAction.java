/*
 * One-argument function object passed as the onPurchased of StoreResolver.purchase. The SKU
 * argument is ignored. invoke marks the captured product as bought and notifies the captured
 * callback through InAppManager.onPurchaseSuccess.
 */
package com.dradario.inapplibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PurchaseSuccessAction extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object sku) {
        InAppManager.onPurchaseSuccess(manager, product, callback);
        return Unit.INSTANCE;
    }

    PurchaseSuccessAction(InAppManager manager, IaProduct product, PurchaseCallback callback) {
        super(1);
        this.manager = manager;
        this.product = product;
        this.callback = callback;
    }
    final PurchaseCallback callback;

    final IaProduct product;

    final InAppManager manager;
}
