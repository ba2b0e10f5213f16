/*
 * Static accessors that return the bundle analytics event names, the parameter key, and the
 * fallback currency symbol and price kept in BundlePurchaseController's static fields. Every
 * method ignores its BundleEvents argument, and callers pass the shared
 * BundlePurchaseController.events instance.
 */
package com.dradario.bundle;

public final class BundleEvents {
    public static final String purchaseEventName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getPurchaseEvent();
    }

    public static final String clickBuyEventName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getClickBuyEvent();
    }

    public static final String closeEventName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getCloseEvent();
    }

    public static final String impressionEventName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getImpressionEvent();
    }

    public static final String fromKeyName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getFromKey();
    }

    public static final String currencySymbolName(BundleEvents bundleEvents) {
        return BundlePurchaseController.getCurrencySymbol();
    }

    public static final float priceValue(BundleEvents bundleEvents) {
        return BundlePurchaseController.getPrice();
    }

    private BundleEvents() {
    }

    /**
     * The byte value is ignored; this public constructor lets BundlePurchaseController create its
     * shared instance.
     */
    public BundleEvents(byte marker) {
        this();
    }
}
