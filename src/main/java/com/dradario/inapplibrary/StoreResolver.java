/*
 * Contract for a store backend. init receives the SKUs and reports readiness or an error. purchase
 * reports onPurchased(sku) or onError(sku, cause). The getters answer from whatever product data
 * has been loaded, and the host forwards activity results and calls dispose at the end.
 */
package com.dradario.inapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface StoreResolver {
    void init(Context context, List<String> skuList, Function0<Unit> onInited, Function1<? super Throwable, Unit> onError);

    void purchase(Activity activity, String sku, Function1<? super String, Unit> onPurchased, Function2<? super String, ? super Throwable, Unit> onError);

    String getPrice(String sku);

    float getPriceAmount(String sku);

    String getCurrency(String sku);

    boolean isAvailable(String sku);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    void dispose();

    /**
     * Interface fields are implicitly public static final. This instance is built when the
     * interface initializes, and its constructor sets the same values as InAppConfig's static
     * block.
     */
    InAppConfig config = new InAppConfig((byte) 0);
}
