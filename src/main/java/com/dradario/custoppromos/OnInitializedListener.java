package com.dradario.custoppromos;

/**
 * Hears whether the promo config was loaded.
 */
public interface OnInitializedListener {
    void onInitializeSuccessful();

    void onInitializeFailed();
}
