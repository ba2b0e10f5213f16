/*
 * A stateless companion whose only lookup forwards to NativeAdsCache.getThumbsDirName, ignoring
 * the instance passed in.
 */
package com.dradario.resources.nativeads.cache;

final class NativeAdsCacheCompanion {

    private NativeAdsCacheCompanion() {
    }

    /**
     * The marker value is ignored; this delegates to the private constructor.
     */
    public NativeAdsCacheCompanion(byte marker) {
        this();
    }

    public static final String getThumbsDirName(NativeAdsCacheCompanion companion) {
        return NativeAdsCache.getThumbsDirName();
    }
}
