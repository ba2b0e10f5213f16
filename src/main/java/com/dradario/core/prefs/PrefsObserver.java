/*
 * Method-less type; PrefsManager holds one and only tests it for null in put.
 */
package com.dradario.core.prefs;

public interface PrefsObserver {
}
