/*
 * Callbacks from the bundle offer dialog for its close and buy actions.
 */
package com.dradario.bundle;

public interface BundleEventListener {
    public void onClosed();

    public void onBuyClicked();
}
