/*
 * Merges configured native ads into a list of positioned items. extractNativeAds filters the
 * feature's ads, converts them to NativeAdItem and sorts them by position. insertNativeAds inserts
 * each ad at its position in a copy of the input, appends those past the end, then renumbers every
 * item from 0. The static initializer creates the one instance, which stores itself in INSTANCE.
 */
package com.dradario.core.features.nativeads;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdsSorter {

    private NativeAdsSorter() {
        INSTANCE = this;
    }

    @NotNull
    public final List<PositionedItem> insertNativeAds(@NotNull NativeAdsResolver resolver, @NotNull Iterable<? extends PositionedItem> items) {
        List<PositionedItem> positionedItems = new ArrayList<>();
        CollectionsKt.addAll(positionedItems, items);

        List<NativeAdItem> nativeAds = extractNativeAds(resolver);
        if (nativeAds != null) {
            for (NativeAdItem ad : nativeAds) {
                // Ads arrive in ascending order, so each insert shifts later ones. With items
                // A,B,C and ads at 1 and 2, the result is A,X,Y,B,C; an ad at 10 is simply
                // appended.
                if (ad.getPosition() > positionedItems.size() - 1) {
                    positionedItems.add(ad);
                } else {
                    positionedItems.add(ad.getPosition(), ad);
                }
            }
        }

        // After this, each position equals its index, replacing the configured ad positions.
        int index = 0;
        for (PositionedItem item : positionedItems) {
            item.setPosition(index);
            index++;
        }
        return positionedItems;
    }

    @Nullable
    private static List<NativeAdItem> extractNativeAds(@NotNull NativeAdsResolver resolver) {
        NativeAdsFeature feature = resolver.getNativeAdsFeature();
        if (feature == null) return null;
        NativeAdsFeature.NativeAd[] ads = feature.getNativeAds();
        if (ads == null) return null;

        // enabled ads with a non-negative position whose app id, if any, is rejected by the resolver
        List<NativeAdsFeature.NativeAd> allowedNativeAds = new ArrayList<>();
        for (NativeAdsFeature.NativeAd ad : ads) {
            boolean isValidItem = ad != null && ad.enable &&
                (ad.app_id == null || ad.app_id.isEmpty() || !resolver.isAppInstalled(ad.app_id != null ? ad.app_id : ""));

            // Negative positions are dropped here, so add(index, ad) never receives a negative
            // index.
            if (isValidItem && ad.position >= 0) {
                allowedNativeAds.add(ad);
            }

        }

        List<NativeAdItem> nativeAdItems = new ArrayList<>();
        for (NativeAdsFeature.NativeAd allowedNativeAd : allowedNativeAds) {
            NativeAdItem nativeAdItem = new NativeAdItem(
                allowedNativeAd.position,
                allowedNativeAd.native_card_name != null ? allowedNativeAd.native_card_name : "",
                allowedNativeAd.url != null ? allowedNativeAd.url : "",
                allowedNativeAd.imageUrl,
                allowedNativeAd.bigImageUrl,
                allowedNativeAd.hide_button
            );
            nativeAdItems.add(nativeAdItem);
        }
        // Sorts by position via PositionComparator; ties keep config order, since sortedWith is
        // stable.
        return CollectionsKt.sortedWith(nativeAdItems, new PositionComparator());
    }

    @NotNull
    public static NativeAdsSorter INSTANCE;

    static {
        new NativeAdsSorter();
    }
}
