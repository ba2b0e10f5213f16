/*
 * Reads one element of a JSONArray as T; each constant calls the matching JSONArray getter, so
 * callers pick a constant by the element type they expect.
 */
package com.dradario.custoppromos.features.selectors;

import org.json.JSONArray;
import org.json.JSONException;

public interface Selector<T> {
    Selector<Boolean> BOOLEAN_SELECTOR = new Selector<Boolean>() {
        @Override
        public Boolean get(JSONArray array, int index) throws JSONException {
            // The org.json getters coerce where they can, so the string "true" reads as true, and
            // throw JSONException when the value cannot convert or the index is out of range.
            return array.getBoolean(index);
        }
    };
    Selector<Integer> INT_SELECTOR = new Selector<Integer>() {
        @Override
        public Integer get(JSONArray array, int index) throws JSONException {
            // A double is truncated toward zero, so 2.9 reads as 2.
            return array.getInt(index);
        }
    };
    Selector<Long> LONG_SELECTOR = new Selector<Long>() {
        @Override
        public Long get(JSONArray array, int index) throws JSONException {
            return array.getLong(index);
        }
    };
    Selector<String> STRING_SELECTOR = new Selector<String>() {
        @Override
        public String get(JSONArray array, int index) throws JSONException {
            return array.getString(index);
        }
    };
    Selector<Double> DOUBLE_SELECTOR = new Selector<Double>() {
        @Override
        public Double get(JSONArray array, int index) throws JSONException {
            return array.getDouble(index);
        }
    };

    T get(JSONArray array, int index) throws JSONException;
}
