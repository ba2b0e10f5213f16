/*
 * Hide callback that first runs the wrapped runnable, if any, then releases BundleDialog's atlas
 * asset, clears the dialog's reference to it and releases its fonts, so the wrapped runnable runs
 * while the atlas is still loaded.
 */
package com.dradario.bundle;

import com.dradario.core.asset.managed.AtlasAsset;

final class ChainedReleaseRunnable implements Runnable {
    final Runnable next;

    @Override
    public final void run() {
        Runnable runnable = this.next;
        if (runnable != null) {
            runnable.run();
        }
        AtlasAsset atlasAsset = BundleDialog.getAtlasAsset(BundleDialog.INSTANCE);
        if (atlasAsset != null) {
            atlasAsset.release();
        }
        BundleDialog.clearAtlasAsset(BundleDialog.INSTANCE, null);
        BundleDialog.releaseFonts(BundleDialog.INSTANCE);
    }

    ChainedReleaseRunnable(Runnable runnable) {
        this.next = runnable;
    }
}
