/*
 * Looks up UnresolvedFeature entries by name, and EMPTY answers every query as a provider holding
 * no features: get returns null, containsFeature returns false and isEmpty returns true.
 */
package com.dradario.custoppromos.compat.modules;

import com.dradario.custoppromos.features.UnresolvedFeature;

public interface FeaturesProvider {
    FeaturesProvider EMPTY = new FeaturesProvider() {
        @Override
        public UnresolvedFeature get(String name) {
            return null;
        }

        @Override
        public boolean containsFeature(String name) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    };

    boolean isEmpty();

    boolean containsFeature(String name);
    UnresolvedFeature get(String featureName);
}
