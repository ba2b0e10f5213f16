package com.dradario.inapplibrary.google.billing;

/**
 * Told how a purchase flow ended.
 */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result);
}
