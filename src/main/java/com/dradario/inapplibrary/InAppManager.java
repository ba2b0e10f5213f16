/*
 * Connects the app's product list to a StoreResolver. The constructor collects the SKUs and calls
 * init with a refresh callback and an error-logging callback. When the store is ready,
 * refreshProducts copies the price, amount, currency and bought state into each IaProduct and then
 * runs onInited. A purchase goes through the store, and the success and error actions update the
 * product and notify the PurchaseCallback. The host activity must pass onActivityResult into
 * handleActivityResult, and after dispose any purchase call does nothing.
 */
package com.dradario.inapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InAppManager implements InAppService {

    private final StoreResolver storeResolver;
    private final List<IaProduct> products;
    private final Function0<Unit> onInited;
    private Activity activity;

    public InAppManager(Activity context,
                        StoreResolver storeResolver,
                        List<IaProduct> products,
                        Function0<Unit> onInited) {
        // All fields are assigned before resolver.init runs, so callbacks that init fires, even
        // synchronously, can already read products and onInited.
        this.storeResolver = storeResolver;
        this.products = products;
        this.onInited = onInited;
        this.activity = context;

        StoreResolver resolver = this.storeResolver;
        Context appContext = (Context) context;
        Iterable<IaProduct> productItems = this.products;
        // collectionSizeOrDefault gives the list's size as the starting capacity, or 10 for a
        // non-collection iterable. The SKUs keep the order of the product list.
        Collection<String> skuItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(productItems, 10));

        for (Iterator<IaProduct> iterator = productItems.iterator(); iterator.hasNext(); ) {
            IaProduct product = iterator.next();
            skuItems.add(product.getSku());
        }

        List<String> skuList = (List<String>) skuItems;
        Function0 refreshAction = new RefreshProductsAction(this);
        Function1 errorAction = new LogErrorAction(this);
        resolver.init(appContext, skuList, refreshAction, errorAction);
    }

    @Override
    public boolean isPurchased(IaProduct product) {
        // Asks the store each time instead of reading the product's cached bought flag.
        return storeResolver.isAvailable(product.getSku());
    }

    @Override
    public void purchase(IaProduct product, PurchaseCallback callback) {
        Activity current = this.activity;
        // After dispose the activity is null, and the call then returns without starting a
        // purchase or calling either callback method.
        if (current != null) {
            this.storeResolver.purchase(current, product.getSku(), new PurchaseSuccessAction(this, product, callback), new PurchaseErrorAction(this, product, callback));
        }

    }

    @Override
    public IaProduct getProduct(String sku) {
        // Linear scan that returns the first product whose SKU matches, or null if none does.
        // areEqual makes a null SKU compare safely.
        Iterable<IaProduct> productItems = this.products;
        Iterator<IaProduct> iterator = productItems.iterator();
        Object found;
        while (true) {
            if (iterator.hasNext()) {
                IaProduct it = iterator.next();
                if (!Intrinsics.areEqual(it.getSku(), sku)) {
                    continue;
                }

                found = it;
                break;
            }

            found = null;
            break;
        }

        return (IaProduct) found;
    }

    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns whether the store took the result. Callers use false to go on with their own
        // result handling.
        return this.storeResolver.handleActivityResult(requestCode, resultCode, data);
    }

    public final void dispose() {
        // Drops the activity reference so that it is not held after the activity goes away. Later
        // purchase calls then do nothing.
        this.activity = (Activity) null;
        this.storeResolver.dispose();
    }

    public static final void refreshProducts(InAppManager manager) {
        StoreResolver resolver = manager.storeResolver;

        for (IaProduct element : manager.products) {
            element.setPrice(resolver.getPrice(element.getSku()));
            float amount = resolver.getPriceAmount(element.getSku());
            // the store reports a scaled amount; bring it back to a plain value
            float priceAmount = amount / (float) InAppConfig.getBaseCode();
            element.setPriceAmount(priceAmount);
            element.setCurrency(resolver.getCurrency(element.getSku()));
            element.setBought(resolver.isAvailable(element.getSku()));
        }

        // onInited may be null. The products are fully updated before it runs, so listeners see
        // the new prices.
        Function0<Unit> callback = manager.onInited;
        if (callback != null) {
            callback.invoke();
        }
    }

    public static final void onPurchaseSuccess(InAppManager manager, IaProduct product, PurchaseCallback callback) {
        // The bought flag is set before the callback, so the callback receives the updated
        // product.
        product.setBought(true);
        callback.onPurchased(product);
    }

    public static final void onPurchaseError(InAppManager manager, IaProduct product, Throwable e, PurchaseCallback callback) {
        // The product's bought flag is left unchanged, and the failure is passed on as it came.
        callback.onPurchaseFailed(product, e);
    }

    private static String tag;
    public static final InAppCompanion COMPANION;

    public static final void logError(InAppManager manager, Throwable error) {
        // Logs at warning level under the "InApp" tag, including the stack trace of the throwable.
        Log.w(InAppCompanion.getTag(COMPANION), error);
    }

    public static final String getTag() {
        return tag;
    }

    static {
        tag = "InApp";
        COMPANION = new InAppCompanion((byte) 0);
        tag = "InApp";
    }
}
