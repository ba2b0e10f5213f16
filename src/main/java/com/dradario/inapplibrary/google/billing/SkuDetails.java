/*
 * Parses one product entry of the store's details list. Missing fields come back as empty strings
 * or zero rather than failing, and only text that is not a JSON object throws.
 */
package com.dradario.inapplibrary.google.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product as the store describes it in JSON; the amount is in micros (1,000,000 per unit).
 */
public final class SkuDetails {
    private final String sku;
    private final String price;
    private final float priceAmount;
    private final String currency;

    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.optString("productId");
        price = object.optString("price");
        // The amount stays in micros, not divided, so 0.99 in the currency reads as 990000.
        priceAmount = object.optLong("price_amount_micros");
        currency = object.optString("price_currency_code");
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    public float getPriceAmount() {
        return priceAmount;
    }

    public String getCurrency() {
        return currency;
    }
}
