/*
 * Parses one promo entry from the config JSON in the constructor and exposes the results through
 * getters. Required keys are read with get*, which throw JSONException when absent, while optional
 * ones use opt* with a fallback. Subclasses call this constructor first and then read their own
 * keys from the same object.
 */
package com.dradario.custoppromos.promos.config;

import com.dradario.custoppromos.PromoConstants.PromoComparator;
import com.dradario.custoppromos.PromoConstants.PromoHandlersMode;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.PromoEventHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A promo's entry in the config: "name", "type", "handlers" [{"event", "comparator", "index",
 * "startIndex"}], "handlersMode" (Or by default), "totalImpressionsLimit" (-1, unlimited, by
 * default) and "analytics" {key: value}.
 */
public class BasePromoConfig {
    private final String mPromoName;
    private final PromoType mPromoType;
    private final List<PromoEventHandler> mPromoHandlers = new ArrayList<>();
    private final PromoHandlersMode mPromoHandlersMode;
    private final int mTotalImpressionsLimit;
    private final Map<String, String> mAnalyticsParams = new HashMap<>();

    public BasePromoConfig(JSONObject json) throws JSONException {
        mPromoName = json.getString("name");
        mPromoType = PromoType.fromString(json.getString("type"));
        // optString gives an empty string for a missing key; the second argument is the fallback
        // handed to fromString.
        mPromoHandlersMode = PromoHandlersMode.fromString(json.optString("handlersMode"), PromoHandlersMode.Or);
        mTotalImpressionsLimit = json.optInt("totalImpressionsLimit", -1);
        JSONArray handlers = json.getJSONArray("handlers");
        for (int i = 0; i < handlers.length(); i++) {
            JSONObject handler = handlers.getJSONObject(i);
            PromoComparator comparator = PromoComparator.fromString(handler.getString("comparator"));
            // An unknown comparator comes back null and is turned into a JSONException, so the
            // whole entry fails to parse instead of holding a handler with no comparator.
            if (comparator == null) {
                throw new JSONException("unknown comparator in " + handler);
            }
            // Arguments go event, startIndex, index, comparator. For example, a handler with
            // "index": 3 and no "startIndex" gives startIndex -1 and index 3.
            mPromoHandlers.add(new PromoEventHandler(handler.getString("event"), handler.optInt("startIndex", -1),
                    handler.getInt("index"), comparator));
        }
        // optJSONObject returns null both when the key is missing and when its value isn't an
        // object, so the analytics map stays empty in either case.
        JSONObject analytics = json.optJSONObject("analytics");
        if (analytics != null) {
            Iterator<String> keys = analytics.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                mAnalyticsParams.put(key, analytics.getString(key));
            }
        }
    }

    public String getPromoName() {
        return mPromoName;
    }

    public PromoType getPromoType() {
        return mPromoType;
    }

    public List<PromoEventHandler> getPromoHandlers() {
        // The live list is returned, not a copy, so callers can change this config's handlers.
        return mPromoHandlers;
    }

    public PromoHandlersMode getPromoHandlersMode() {
        return mPromoHandlersMode;
    }

    public int getTotalImpressionsLimit() {
        return mTotalImpressionsLimit;
    }

    public Map<String, String> getAnalyticsParams() {
        return mAnalyticsParams;
    }
}
