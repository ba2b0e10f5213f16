/*
 * Deferred close notification: when run, it forwards onClosed to the listener the controller holds
 * at that moment, and does nothing if none is set.
 */
package com.dradario.bundle;

final class BundleCloseRunnable implements Runnable {
    final BundlePurchaseController controller;

    @Override
    public final void run() {
        BundleEventListener bundleEventListener = this.controller.getListener();
        if (bundleEventListener != null) {
            bundleEventListener.onClosed();
        }
    }

    BundleCloseRunnable(BundlePurchaseController bundlePurchaseController) {
        this.controller = bundlePurchaseController;
    }
}
