/*
 * Immutable value holding one app's display data, built by AppListBuilder from an AppInfo plus the
 * config's market and the launcher's install state. Every field is set once in the constructor and
 * read through getters. equals and hashCode compare all eleven fields, treating null strings and
 * market safely, and toString prints them all.
 */
package com.dradario.moreapps.model.entity;

import com.dradario.core.prefs.Market;

import kotlin.jvm.internal.Intrinsics;

/**
 * A representation of {@link AppInfo} which can be used in View
 */
public final class AppModel {
    /**
     * Taken from AppConfig, so every model in one built list carries the same market.
     */
    private final Market market;
    private final String name;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String bgPortraitUrl;
    private final String bgLandscapeUrl;
    /**
     * Filled with the AppInfo app id, the same value used for the install check.
     */
    private final String packageName;
    private final boolean hasFreeMark;
    /**
     * Snapshot from build time; it changes only when the repository rebuilds its list.
     */
    private final boolean isInstalled;
    private final boolean hasNewMark;

    /**
     * Three booleans sit next to each other at the end, so swapping hasFreeMark, isInstalled or
     * hasNewMark still compiles; callers must keep this exact order.
     */
    public AppModel(Market market, String name, String title, String description, String iconUrl,
            String bgPortraitUrl, String bgLandscapeUrl, String packageName, boolean hasFreeMark,
            boolean isInstalled, boolean hasNewMark) {
        this.market = market;
        this.name = name;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.bgPortraitUrl = bgPortraitUrl;
        this.bgLandscapeUrl = bgLandscapeUrl;
        this.packageName = packageName;
        this.hasFreeMark = hasFreeMark;
        this.isInstalled = isInstalled;
        this.hasNewMark = hasNewMark;
    }

    public final Market getMarket() {
        return market;
    }

    public final String getName() {
        return name;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDescription() {
        return description;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getBgPortraitUrl() {
        return bgPortraitUrl;
    }

    public final String getBgLandscapeUrl() {
        return bgLandscapeUrl;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final boolean getHasFreeMark() {
        return hasFreeMark;
    }

    public final boolean isInstalled() {
        return isInstalled;
    }

    public final boolean getHasNewMark() {
        return hasNewMark;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppModel)) {
            return false;
        }
        AppModel other = (AppModel) o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; a null
        // argument already fails the instanceof check above.
        return Intrinsics.areEqual(market, other.market)
                && Intrinsics.areEqual(name, other.name)
                && Intrinsics.areEqual(title, other.title)
                && Intrinsics.areEqual(description, other.description)
                && Intrinsics.areEqual(iconUrl, other.iconUrl)
                && Intrinsics.areEqual(bgPortraitUrl, other.bgPortraitUrl)
                && Intrinsics.areEqual(bgLandscapeUrl, other.bgLandscapeUrl)
                && Intrinsics.areEqual(packageName, other.packageName)
                && hasFreeMark == other.hasFreeMark
                && isInstalled == other.isInstalled
                && hasNewMark == other.hasNewMark;
    }

    @Override
    public final int hashCode() {
        // Each field is added to a running total that is then multiplied by 31, with null as 0 and
        // booleans as 1 or 0. Example: only hasFreeMark true gives 0 then 31 then 961 then 961;
        // equal models always hash alike.
        int result = (market != null ? market.hashCode() : 0) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (iconUrl != null ? iconUrl.hashCode() : 0)) * 31;
        result = (result + (bgPortraitUrl != null ? bgPortraitUrl.hashCode() : 0)) * 31;
        result = (result + (bgLandscapeUrl != null ? bgLandscapeUrl.hashCode() : 0)) * 31;
        result = (result + (packageName != null ? packageName.hashCode() : 0)) * 31;
        result = (result + (hasFreeMark ? 1 : 0)) * 31;
        result = (result + (isInstalled ? 1 : 0)) * 31;
        return result + (hasNewMark ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "AppModel(market=" + market + ", name=" + name + ", title=" + title + ", description=" + description
                + ", iconUrl=" + iconUrl + ", bgPortraitUrl=" + bgPortraitUrl + ", bgLandscapeUrl=" + bgLandscapeUrl
                + ", packageName=" + packageName + ", hasFreeMark=" + hasFreeMark + ", isInstalled=" + isInstalled
                + ", hasNewMark=" + hasNewMark + ")";
    }
}
