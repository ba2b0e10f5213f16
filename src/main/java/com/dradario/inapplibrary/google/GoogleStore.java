/*
 * StoreResolver backed by BillingHelper. init stores the SKUs, creates the helper with the key and
 * starts setup. After a successful setup it prepares the helper and queries the inventory, saves
 * it and calls onInited, and any failure goes to onError. Until the inventory has loaded, price
 * and currency return "", the amount returns 0 and isAvailable returns false. A purchase uses
 * InAppConfig's request code, and its result comes back through handleActivityResult.
 */
package com.dradario.inapplibrary.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradario.inapplibrary.IaException;
import com.dradario.inapplibrary.InAppConfig;
import com.dradario.inapplibrary.StoreResolver;
import com.dradario.inapplibrary.google.billing.BillingHelper;
import com.dradario.inapplibrary.google.billing.BillingResult;
import com.dradario.inapplibrary.google.billing.Inventory;
import com.dradario.inapplibrary.google.billing.InventoryListener;
import com.dradario.inapplibrary.google.billing.PurchaseListener;
import com.dradario.inapplibrary.google.billing.SetupListener;
import com.dradario.inapplibrary.google.billing.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class GoogleStore implements StoreResolver {

    private BillingHelper iabHelper;
    private final String key;
    private final List<String> skus;
    private Inventory inventory;

    public GoogleStore(String key) {
        this.key = key;
        this.skus = (List) (new ArrayList());
    }

    public final BillingHelper getIabHelper() {
        return this.iabHelper;
    }

    /**
     * Turns a failed BillingResult into an IaException that carries the result's message. On
     * success it returns normally, and both the setup and purchase listeners rely on this.
     */
    public final void checkResult(BillingResult result) {
        if (!result.isSuccess()) {
            String message = result.getMessage();
            throw new IaException(message);
        }
    }

    public final void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void init(Context context, final List<String> skuList, final Function0<Unit> onInited, final Function1<? super Throwable, Unit> onError) {

        // An empty list throws right away, before any helper exists, instead of being reported
        // through onError.
        boolean hasSkus = !skuList.isEmpty();
        if (!hasSkus) {
            throw new IllegalArgumentException("sku list is empty".toString());
        } else {
            // SKUs are appended, so calling init again adds the list a second time.
            this.skus.addAll((Collection) skuList);
            this.iabHelper = new BillingHelper(context, this.key);

            BillingHelper helper = this.iabHelper;
            helper.startSetup(new SetupListener() {

                @Override
                public final void onSetupFinished(BillingResult result) {
                    try {
                        // A failed setup throws IaException here. The catch below logs it and
                        // passes it to onError, and onInited is not called.
                        checkResult(result);

                        getIabHelper().prepareAsync();

                        getIabHelper().queryInventory(true, skuList, new InventoryListener() {
                            @Override
                            public final void onInventoryLoaded(BillingResult result, Inventory loaded) {
                                // A failed inventory query is wrapped in an IaException with the
                                // result's message. The inventory then stays as it was, so the
                                // getters keep returning their defaults.
                                if (result.isSuccess()) {
                                    setInventory(loaded);
                                    onInited.invoke();

                                } else {
                                    String message = result.getMessage();
                                    onError.invoke(new IaException(message));
                                }

                            }
                        });

                    } catch (Exception e) {
                        String message = "catch {" + e + "}";
                        Log.d("InApp", message);
                        onError.invoke(e);
                    }

                }
            });
        }
    }

    @Override
    public void purchase(Activity activity, final String sku, final Function1<? super String, Unit> onPurchased, final Function2<? super String, ? super Throwable, Unit> onError) {

        // A null, empty or whitespace-only SKU throws IllegalArgumentException to the caller and
        // does not go to onError.
        boolean hasSku = !StringsKt.isBlank((CharSequence) sku);
        if (!hasSku) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            try {

                // If init has not run, the helper is null and this throws. The catch at the end
                // then passes the error to onError with the SKU.
                BillingHelper helper = this.iabHelper;
                helper.prepareAsync();

                helper = this.iabHelper;
                helper.launchPurchase(activity, sku, InAppConfig.getRequestCode(), new PurchaseListener() {

                    @Override
                    public final void onPurchaseFinished(BillingResult result) {
                        // A failed result throws IaException here, so onPurchased runs only on
                        // success. A result that comes back later through handleActivityResult is
                        // outside the try below, so the failure is handed to onError here.
                        try {
                            checkResult(result);
                        } catch (IaException e) {
                            onError.invoke(sku, e);
                            return;
                        }
                        onPurchased.invoke(sku);
                    }
                });
            } catch (Exception e) {
                onError.invoke(sku, e);
            }

        }
    }

    @Override
    public String getPrice(String sku) {
        // Falls back to "" when the inventory is not loaded, the SKU is unknown, or the price is
        // null.
        Inventory current = this.inventory;
        if (current != null) {
            SkuDetails details = current.getSkuDetails(sku);
            if (details != null) {
                String price = details.getPrice();
                if (price != null) {
                    return price;
                }
            }
        }
        return "";
    }

    @Override
    public float getPriceAmount(String sku) {
        // Returns 0 when there is no inventory or no details for the SKU, and InAppManager then
        // stores 0 as the amount.
        Inventory current = this.inventory;
        if (current != null) {
            SkuDetails details = current.getSkuDetails(sku);
            if (details != null) {
                return details.getPriceAmount();
            }
        }
        return 0.0F;
    }

    @Override
    public String getCurrency(String sku) {
        Inventory current = this.inventory;
        if (current != null) {
            SkuDetails details = current.getSkuDetails(sku);
            if (details != null) {
                String currency = details.getCurrency();
                if (currency != null) {
                    return currency;
                }
            }
        }
        return "";
    }

    @Override
    public boolean isAvailable(String sku) {
        Inventory current = this.inventory;
        // True only when the loaded inventory holds a purchase record for the SKU. Before loading,
        // it is always false.
        return (current != null ? current.getPurchase(sku) : null) != null;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        // only purchase results that came back OK are passed to the helper
        if (-1 == resultCode && InAppConfig.getRequestCode() == requestCode) {
            BillingHelper helper = this.iabHelper;
            handled = helper.handleActivityResult(requestCode, resultCode, data);
        }

        return handled;
    }

    @Override
    public void dispose() {

        // Releases the helper and empties the SKU list. Calling init again starts from an empty
        // list.
        BillingHelper helper = this.iabHelper;
        helper.dispose();
        this.skus.clear();
    }

}
