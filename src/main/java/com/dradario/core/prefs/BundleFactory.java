/*
 * Builds a ValueMap from an integer type code and an input ValueMap.
 */
package com.dradario.core.prefs;

public interface BundleFactory {
    ValueMap create(int type, ValueMap input);
}
