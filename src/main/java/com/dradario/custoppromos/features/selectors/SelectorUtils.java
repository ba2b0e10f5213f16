/*
 * Hands out JSON array selectors: shared built-in ones for boolean, int, long, String and double,
 * or one that wraps a CustomParser and builds each element from a JSON object.
 */
package com.dradario.custoppromos.features.selectors;

import com.dradario.custoppromos.features.parsers.CustomParser;
import com.google.gson.internal.Primitives;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectorUtils {

	/**
	 * Returns null for any other type, e.g. float or Short, so callers must check the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Selector<T> primitiveSelector(Class<T> clazz) {
		// primitive classes are mapped to their boxed counterparts
		clazz = clazz.isPrimitive() ? Primitives.wrap(clazz) : clazz;
		if (clazz == Boolean.class) {
			return (Selector<T>) Selector.BOOLEAN_SELECTOR;
		} else if (clazz == Integer.class) {
			return (Selector<T>) Selector.INT_SELECTOR;
		} else if (clazz == Long.class) {
			return (Selector<T>) Selector.LONG_SELECTOR;
		} else if (clazz == String.class) {
			return (Selector<T>) Selector.STRING_SELECTOR;
		} else if (clazz == Double.class) {
			return (Selector<T>) Selector.DOUBLE_SELECTOR;
		} else
			return null;
	}

	/**
	 * With a null parser every element reads as null; otherwise an element that is not an object
	 * makes getJSONObject throw JSONException.
	 */
	public static <T> Selector<T> customSelectorFor(final CustomParser<T> parser) {
		return new Selector<T>() {
			@Override
			public T get(JSONArray array, int index) throws JSONException {
				return parser == null ? null : parser.instantiate(array.getJSONObject(index));
			}
		};
	}
}
