/*
 * Platform hooks for native ads: app-installed checks, a thumbnail cache path and the optional
 * feature config.
 */
package com.dradario.core.features.nativeads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeAdsResolver {

    boolean isAppInstalled(@NotNull String appId);

    @Nullable
    String getThumbsCachePath();

    @Nullable
    NativeAdsFeature getNativeAdsFeature();
}
