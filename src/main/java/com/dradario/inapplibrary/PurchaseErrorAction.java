/*
 * Two-argument function object passed as the onError of StoreResolver.purchase. It ignores the SKU
 * argument and uses the product captured when the purchase started. It casts the second argument
 * to Throwable and passes it to InAppManager.onPurchaseError together with the callback.
 */
package com.dradario.inapplibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class PurchaseErrorAction extends Lambda implements Function2 {
    @Override
    public final Object invoke(Object sku, Object cause) {
        Throwable error = (Throwable) cause;
        InAppManager.onPurchaseError(manager, product, error, callback);
        return Unit.INSTANCE;
    }

    PurchaseErrorAction(InAppManager manager, IaProduct product, PurchaseCallback callback) {
        super(2);
        this.manager = manager;
        this.product = product;
        this.callback = callback;
    }

    final PurchaseCallback callback;

    final IaProduct product;

    final InAppManager manager;
}
