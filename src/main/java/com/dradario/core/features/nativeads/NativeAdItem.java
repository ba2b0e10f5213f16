/*
 * Holds one native ad's data: a name, a click URL, two optional image URLs and a hide-button flag,
 * all fixed after construction, plus a mutable list position that the sorter renumbers.
 */
package com.dradario.core.features.nativeads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NativeAdItem implements PositionedItem {
    private final String name;
    private final String url;
    private final String imageUrl;
    private final String bigImageUrl;
    private final boolean hideButton;

    private int position;

    public NativeAdItem(int position, @NotNull String name, @NotNull String url, @Nullable String imageUrl, @Nullable String bigImageUrl, boolean hideButton) {
        this.position = position;
        this.name = name;
        this.url = url;
        this.imageUrl = imageUrl;
        this.bigImageUrl = bigImageUrl;
        this.hideButton = hideButton;
    }

    @NotNull
    public String getName() {
        return name;
    }

    @NotNull
    public String getTitle() {
        return name;
    }

    @NotNull
    public String getUrl() {
        return url;
    }

    /**
     * May be null; NativeAdImageView rejects a null URL for the variant it uses.
     */
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public boolean isHideButton() {
        return hideButton;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
