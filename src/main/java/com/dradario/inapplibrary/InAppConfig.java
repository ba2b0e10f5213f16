/*
 * Shared billing constants. requestCode is passed to launchPurchase and checked again in
 * GoogleStore.handleActivityResult. baseCode is the divisor that InAppManager uses to turn the
 * store's amount into a plain price. The static block sets both values when the class loads, so
 * the getters work without any instance.
 */
package com.dradario.inapplibrary;

public final class InAppConfig {
    public static final int getBaseCode() {
        return baseCode;
    }

    public static final int getRequestCode() {
        return requestCode;
    }

    private static int baseCode;
    private static int requestCode;

    private InAppConfig() {
        baseCode = 1000000;
        requestCode = 5446;
    }

    public InAppConfig(byte marker) {
        this();
    }

    static {
        baseCode = 1000000;
        requestCode = 5446;
    }
}
