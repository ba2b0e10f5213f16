/*
 * Purchase API that InAppManager exposes: check ownership, start a purchase, look up a product by
 * SKU.
 */
package com.dradario.inapplibrary;

public interface InAppService {
    boolean isPurchased(IaProduct IaProduct);

    void purchase(IaProduct IaProduct, PurchaseCallback callback);

    IaProduct getProduct(String sku);
}
