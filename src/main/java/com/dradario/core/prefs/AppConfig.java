/*
 * Immutable holder of per-build app settings, copied once from an AppConfigBuilder at
 * construction; with no setters, a change needs a new builder and build call. The deprecated
 * no-argument constructor sets fixed values that differ from the builder defaults in market
 * (GOOGLE_PLAY rather than UNDEFINED) and in SDK level (1 rather than 0).
 */
package com.dradario.core.prefs;

/**
 * Container providing app specific settings
 */
public final class AppConfig {
    private final Market market;
    private final boolean tablet;
    private final boolean analytics;
    private final boolean showRate;
    private final boolean testMode;
    private final int sdkLevel;
    private final String packageName;
    private final boolean premium;
    private final boolean nativeAdOption;

    @Deprecated
    public AppConfig() {
        this.packageName = "";
        this.tablet = false;
        this.market = Market.GOOGLE_PLAY;
        this.analytics = false;
        this.showRate = true;
        this.testMode = false;
        this.sdkLevel = 1;
        this.premium = false;
        this.nativeAdOption = false;
    }


    /**
     * Package-private so instances come from AppConfigBuilder.build; a null builder throws
     * IllegalArgumentException.
     */
    AppConfig(AppConfigBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("Builder can not be null");
        }
        this.packageName = builder.packageName;
        this.tablet = builder.tablet;
        this.market = builder.market;
        this.analytics = builder.analytics;
        this.showRate = builder.showRate;
        this.testMode = builder.testMode;
        this.sdkLevel = builder.sdkLevel;
        this.premium = builder.premium;
        this.nativeAdOption = builder.nativeAdOption;
    }

    public final Market getMarket() {
        return market;
    }

    /**
     * True on a large screen (the chord deck keeps all ten chords).
     */
    public final boolean isTablet() {
        return tablet;
    }

    public final boolean isAnalytics() {
        return analytics;
    }

    public final boolean isShowRate() {
        return showRate;
    }

    public final boolean isTestMode() {
        return testMode;
    }

    public final int getSdkLevel() {
        return sdkLevel;
    }

    /**
     * A premium build has every guitar open and offers no bundle.
     */
    public final boolean isPremium() {
        return premium;
    }

    /**
     * True for the "gold" native-ad option: native ad cards show their big image.
     */
    public final boolean getNativeAdOption() {
        return nativeAdOption;
    }

    @Override
    public final String toString() {
        // The market's enum name followed directly by the analytics flag, for example
        // GOOGLE_PLAYtrue; the market is never null here, since the builder rejects null and the
        // deprecated constructor sets one.
        return market.toString() + analytics;
    }

}
