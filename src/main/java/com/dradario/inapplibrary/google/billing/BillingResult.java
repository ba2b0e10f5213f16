package com.dradario.inapplibrary.google.billing;

/**
 * A billing response code with its message; only code 0 (BILLING_RESPONSE_RESULT_OK) is a
 * success.
 */
public final class BillingResult {
    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return message;
    }
}
