/*
 * Mutable builder whose package-private fields AppConfig reads directly. Each setter returns the
 * builder for chaining, and build makes a new AppConfig from the current values, so one builder
 * can produce several configs.
 */
package com.dradario.core.prefs;

final public class AppConfigBuilder {
    /**
     * These are the values a built config gets for any setter not called; market starts as
     * UNDEFINED.
     */
    Market market = Market.UNDEFINED;
    boolean tablet = false;
    String packageName = "";
    boolean analytics = false;
    boolean showRate = true;
    boolean testMode = false;
    int sdkLevel = 0;
    boolean premium = false;
    boolean nativeAdOption = false;

    public AppConfigBuilder setMarket(Market market) {
        // Rejecting null here keeps every built AppConfig's market non-null.
        if (market == null) {
            throw new IllegalArgumentException("market can not be null");
        }
        this.market = market;
        return this;
    }

    public AppConfigBuilder setTablet(boolean tablet) {
        this.tablet = tablet;
        return this;
    }


    public AppConfigBuilder setAnalytics(boolean analytics) {
        this.analytics = analytics;
        return this;
    }

    public AppConfigBuilder setShowRate(boolean showRate) {
        this.showRate = showRate;
        return this;
    }


    public AppConfigBuilder setTestMode(boolean testMode) {
        this.testMode = testMode;
        return this;
    }


    public AppConfigBuilder setSdkLevel(int sdkLevel) {
        this.sdkLevel = sdkLevel;
        return this;
    }


    public AppConfigBuilder setPremium(boolean premium) {
        this.premium = premium;
        return this;
    }


    public AppConfigBuilder setNativeAdOption(boolean nativeAdOption) {
        this.nativeAdOption = nativeAdOption;
        return this;
    }


    public AppConfig build() {
        return new AppConfig(this);
    }
}
