/*
 * Reads a value of type T from the given key of a json object.
 */
package com.dradario.custoppromos.features.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T> {
    T call(JSONObject json, String key) throws JSONException;
}
