/*
 * Shared runnable that releases BundleDialog's texture asset if one is held, then clears the
 * dialog's reference to it even when it was already null.
 */
package com.dradario.bundle;

import com.dradario.core.asset.Asset;

final class ReleaseRunnable implements Runnable {
    public static final ReleaseRunnable instance = new ReleaseRunnable();

    @Override
    public final void run() {
        Asset asset = BundleDialog.getTextureAsset(BundleDialog.INSTANCE);
        if (asset != null) {
            asset.release();
        }
        BundleDialog.clearTextureAsset(BundleDialog.INSTANCE, null);
    }
}
