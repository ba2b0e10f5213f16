/*
 * Parses a JSON value into one string: a string is taken as is, an object picks the entry for the
 * device language or else the "en" entry, and any other value throws.
 */
package com.dradario.custoppromos.features.parsers;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleStringParser implements Parser<String> {

	protected static final String DEFAULT_LOCALE = "en";

	/**
	 * Reads either a plain string or a map of language codes to strings,
	 * falling back to {@link #DEFAULT_LOCALE} when the device language is missing.
	 */
	@Override
	public String call(JSONObject json, String key) throws JSONException {
		// get throws JSONException for an absent key, before any type check runs.
		final Object value = json.get(key);
		String result;
		if (value instanceof String) {
			result = (String) value;
		} else if (value instanceof JSONObject) {
			// Only the language part of the locale, e.g. "de", is looked up.
			final String language = Locale.getDefault().getLanguage();
			result = optString((JSONObject) value, language);
			if (result == null) {
				final String defaultString = optString((JSONObject) value, DEFAULT_LOCALE);
				if (defaultString != null) {
					result = defaultString;
				} else {
					throw new JSONException("can't find string for key " + key);
				}
			}
		} else {
			throw new JSONException("can't find string for key " + key);
		}
		return result;
	}

	/**
	 * Returns null both for a missing key and for a non-string value such as a number, so call
	 * falls back to the default in either case.
	 */
	private String optString(JSONObject json, String key) {
		final Object locale = json.opt(key);
		final String result;
		if (locale instanceof String) {
			result = (String) locale;
		} else {
			result = null;
		}
		return result;
	}
}
