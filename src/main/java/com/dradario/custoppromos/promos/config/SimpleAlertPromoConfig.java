/*
 * Extends the base promo entry with four alert texts, an optional link and a click limit, all read
 * after the base keys.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.features.parsers.LocaleStringParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the alert's texts, each a string or {language: string}, the "url" its action opens and
 * "totalClickLimit" (-1, unlimited, by default).
 */
public class SimpleAlertPromoConfig extends BasePromoConfig {
    private final String mTitle;
    private final String mDescription;
    private final String mButtonAction;
    private final String mButtonCancel;
    private final String mUrl;
    private final int mTotalClickLimit;

    public SimpleAlertPromoConfig(JSONObject json) throws JSONException {
        super(json);
        // One parser instance reads all four text keys from the same object.
        LocaleStringParser strings = new LocaleStringParser();
        mTitle = strings.call(json, "title");
        mDescription = strings.call(json, "description");
        mButtonAction = strings.call(json, "buttonAction");
        mButtonCancel = strings.call(json, "buttonCancel");
        // optString makes the link optional: a missing "url" gives an empty string, where the
        // graphics config would throw.
        mUrl = json.optString("url");
        // The -1 default matches the base class's impressions limit.
        mTotalClickLimit = json.optInt("totalClickLimit", -1);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getButtonAction() {
        return mButtonAction;
    }

    public String getButtonCancel() {
        return mButtonCancel;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getTotalClickLimit() {
        return mTotalClickLimit;
    }
}
