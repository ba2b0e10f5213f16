package com.dradario.inapplibrary.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned product, from purchase data whose signature has been verified.
 */
public final class Purchase {
    private final String sku;

    public Purchase(String json) throws JSONException {
        sku = new JSONObject(json).getString("productId");
    }

    public String getSku() {
        return sku;
    }
}
