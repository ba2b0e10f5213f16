/*
 * Extends the base promo entry with a required action name. The base keys are parsed first, so a
 * bad base entry fails before "actionName" is read.
 */
package com.dradario.custoppromos.promos.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the "actionName" an interceptor acts on.
 */
public class CustomActionConfig extends BasePromoConfig {
    private final String mActionName;

    public CustomActionConfig(JSONObject json) throws JSONException {
        super(json);
        mActionName = json.getString("actionName");
    }

    public String getActionName() {
        return mActionName;
    }
}
