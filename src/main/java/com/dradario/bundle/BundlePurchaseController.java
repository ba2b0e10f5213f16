/*
 * Drives the bundle purchase offer: show logs an impression tagged with the PurchaseSource key and
 * opens BundleDialog with the store product's price and currency, or with the static fallbacks.
 * The dialog calls back into this controller as its BundleEventListener. onBuyClicked logs a
 * click, starts a purchase with this controller as PurchaseCallback, then forwards the click to
 * the outer listener. onClosed logs a close and hides the dialog, and the outer listener is
 * notified through BundleCloseRunnable. A successful purchase marks the bundle as bought in
 * preferences, logs it and calls initialize on the app component.
 */
package com.dradario.bundle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.inapplibrary.IaProduct;
import com.dradario.inapplibrary.InAppService;
import com.dradario.inapplibrary.PurchaseCallback;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class BundlePurchaseController implements BundleEventListener, PurchaseCallback {
    /**
     * Fallback currency symbol, used when there is no product or the product reports no currency.
     */
    private static String currencySymbol;
    /**
     * Fallback price, used when the product could not be looked up.
     */
    private static float price;
    // Ratio of the full price to the bundle price.
    private static final float PRICE_RATIO = 1.5025126F;
    private static String purchaseEvent;
    private static String clickBuyEvent;
    private static String closeEvent;
    private static String impressionEvent;
    private static String fromKey;
    /**
     * Shared instance passed to the BundleEvents accessors, which ignore it.
     */
    public static final BundleEvents events;
    private final AnalyticsTracker analyst;
    private final AppComponent resolver;
    private final AppPreferences settings;
    private final IaProduct product;
    private final InAppService purchaser;
    private final AssetManager assetManager;
    /**
     * Outer listener, which may be null; in that case buy and close are only logged and handled
     * here.
     */
    private BundleEventListener listener;

    public BundlePurchaseController(AppComponent appComponent, AppPreferences appPreferences, AnalyticsTracker analyticsTracker, AssetManager assetManager) {
        this.resolver = appComponent;
        this.settings = appPreferences;
        this.analyst = analyticsTracker;
        this.assetManager = assetManager;
        InAppService inAppService = this.resolver.getInAppBilling();
        this.purchaser = inAppService;
        // The product may be null; show then uses the static fallback price and currency, and
        // onBuyClicked skips the purchase call.
        this.product = this.purchaser.getProduct("guitar.lite.premium");
    }

    public static final String getCurrencySymbol() {
        return currencySymbol;
    }

    public static final float getPrice() {
        return price;
    }

    public static final String getPurchaseEvent() {
        return purchaseEvent;
    }

    public static final String getClickBuyEvent() {
        return clickBuyEvent;
    }

    public static final String getCloseEvent() {
        return closeEvent;
    }

    public static final String getImpressionEvent() {
        return impressionEvent;
    }

    public static final String getFromKey() {
        return fromKey;
    }

    public final BundleEventListener getListener() {
        return this.listener;
    }

    public final void setListener(BundleEventListener bundleEventListener) {
        this.listener = bundleEventListener;
    }

    @Override
    public final void onPurchaseFailed(IaProduct iaProduct, Throwable throwable) {
        // A failed purchase is only printed; preferences, analytics and the listener are not
        // touched.
        throwable.printStackTrace();
    }

    @Override
    public final void onPurchased(IaProduct iaProduct) {
        this.settings.setBundlePurchased(true);
        this.analyst.sendEvent(BundleEvents.purchaseEventName(events));
        this.resolver.initialize();
    }

    @Override
    public final void onBuyClicked() {
        this.analyst.sendEvent(BundleEvents.clickBuyEventName(events));
        if (this.product != null) {
            // The outer listener is notified after this call returns, whether or not a product
            // existed.
            this.purchaser.purchase(this.product, (PurchaseCallback) this);
        }
        BundleEventListener bundleEventListener = this.listener;
        if (bundleEventListener != null) {
            bundleEventListener.onBuyClicked();
        }
    }

    @Override
    public final void onClosed() {
        this.analyst.sendEvent(BundleEvents.closeEventName(events));
        // The outer listener is not called here; its onClosed is handed to BundleDialog.hide
        // inside a BundleCloseRunnable, for the dialog to run.
        BundleDialog.INSTANCE.hide(new BundleCloseRunnable(this));
    }

    // Always shows with a zero offset.
    public static void show$default(BundlePurchaseController bundlePurchaseController, Stage stage, PurchaseSource purchaseSource, float offset, int mask) {
        bundlePurchaseController.show(stage, purchaseSource, 0.0F);
    }

    public final void show(Stage stage, PurchaseSource purchaseSource, float offset) {
        // The impression event carries one parameter, from, set to the source's key; for example,
        // MAIN_SCREEN sends from=setting.
        this.analyst.sendEventWithParams(BundleEvents.impressionEventName(events),
                MapsKt.mapOf(TuplesKt.to(BundleEvents.fromKeyName(events), purchaseSource.getKey())));
        BundleDialog bundleDialog = BundleDialog.INSTANCE;
        AssetManager assetManager = this.assetManager;
        // A loaded product supplies its own amount; without one, the static fallback of 1.99 is
        // shown.
        float priceAmount = this.product != null ? this.product.getPriceAmount() : BundleEvents.priceValue(events);
        String currency;
        // The currency falls back to "$" both when there is no product and when the product's
        // currency is null; otherwise the assignment inside the condition keeps the product's
        // value.
        if (this.product == null || (currency = this.product.getCurrency()) == null) {
            currency = BundleEvents.currencySymbolName(events);
        }
        // This controller is passed instead of the outer listener, so dialog clicks are logged and
        // handled here first.
        bundleDialog.show(stage, assetManager, priceAmount, currency, (BundleEventListener) this, offset);
    }

    public static void hideDialog(Runnable runnable) {
        BundleDialog.INSTANCE.hide(runnable);
    }

    public static boolean isBundleReady() {
        // Reports whether the dialog is showing, not whether the product is loaded.
        return BundleDialog.isShowing();
    }

    static {
        events = new BundleEvents((byte) 0);
        currencySymbol = "$";
        price = 1.99f;
        purchaseEvent = "bundle_purchase";
        clickBuyEvent = "bundle_click_buy";
        closeEvent = "bundle_close";
        impressionEvent = "bundle_impression";
        fromKey = "from";
    }
}
