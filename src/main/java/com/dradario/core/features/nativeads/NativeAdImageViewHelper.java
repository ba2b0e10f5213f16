/*
 * Gives instance access to NativeAdImageView's static spinner settings and shared texture; each
 * method forwards to the matching static member, so reads and writes through either path see the
 * same state.
 */
package com.dradario.core.features.nativeads;

import com.badlogic.gdx.graphics.Texture;

final class NativeAdImageViewHelper {

    public NativeAdImageViewHelper() {}

    public final Texture getCachedTexture() {
        return NativeAdImageView.getCachedTexture();
    }

    public final void setCachedTexture(Texture texture) {
        NativeAdImageView.setCachedTexture(texture);
    }

    public final String getProgressCirclePath()  {
        return NativeAdImageView.getProgressCirclePath();
    }

    public final float getRotationDelay()        {
        return NativeAdImageView.getRotationDelay();
    }

    public final float getRotationDegrees()      {
        return NativeAdImageView.getRotationDegrees();
    }

}
