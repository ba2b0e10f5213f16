/*
 * Extends the base promo entry with two required strings. getString throws JSONException if either
 * "imageUrl" or "url" is missing, after the base keys have parsed.
 */
package com.dradario.custoppromos.promos.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds "imageUrl" and the "url" a tap opens.
 */
public class GraphicsPromoConfig extends BasePromoConfig {
    private final String mImageUrl;
    private final String mUrl;

    public GraphicsPromoConfig(JSONObject json) throws JSONException {
        super(json);
        mImageUrl = json.getString("imageUrl");
        mUrl = json.getString("url");
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getUrl() {
        return mUrl;
    }
}
