/*
 * Holds an optional array of native ad entries behind a plain property. Each NativeAd is a mutable
 * data class whose defaulted fields are exposed to Java as public fields through @JvmField.
 */
package com.dradario.core.features.nativeads

class NativeAdsFeature {

    private var ads: Array<NativeAd>? = null

    var nativeAds: Array<NativeAd>?
        get() = ads
        set(value) {
            ads = value
        }

    data class NativeAd(
        @JvmField var enable: Boolean = false,
        @JvmField var hide_button: Boolean = false,
        @JvmField var imageUrl: String? = null,
        @JvmField var bigImageUrl: String? = null,
        @JvmField var url: String? = null,
        @JvmField var position: Int = 0,
        @JvmField var native_card_name: String? = null,
        @JvmField var app_id: String? = null
    )
}
