/*
 * Builds a T from a whole json object rather than one key.
 */
package com.dradario.custoppromos.features.parsers;

import org.json.JSONObject;

public interface CustomParser<T> {
    T instantiate(JSONObject json);
}
