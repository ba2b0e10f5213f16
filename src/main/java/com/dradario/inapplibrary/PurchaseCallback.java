/*
 * Receives the result of InAppService.purchase. onPurchased gets the product after its bought flag
 * has been set, and onPurchaseFailed gets the product and the cause.
 */
package com.dradario.inapplibrary;

public interface PurchaseCallback {
    void onPurchased(IaProduct IaProduct);

    void onPurchaseFailed(IaProduct IaProduct, Throwable e);
}
