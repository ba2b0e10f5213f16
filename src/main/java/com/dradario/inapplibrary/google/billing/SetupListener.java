package com.dradario.inapplibrary.google.billing;

/**
 * Told once the billing service is bound and checked, or could not be.
 */
public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
