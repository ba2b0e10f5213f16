/*
 * As a Module it supplies two hooks: mapDependencies turns the shared-provider factory into a
 * factory of ModuleDependencies, and process turns the config json into a FeaturesProvider.
 * process receives a ConditionsProvider but does not read it. The provider it returns keeps the
 * features object and reads it on each call rather than copying values out.
 */
package com.dradario.custoppromos.features;

import com.dradario.custoppromos.Module;
import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;

import org.json.JSONObject;

import rx.functions.Func0;

/**
 * Reads the config's "features" object: each key is a feature, its object the feature's values.
 */
public class FeaturesModule extends Module<ConditionsProvider, FeaturesProvider, ModuleDependencies> {
    private static final String FEATURES_KEY = "features";

    @Override
    protected Func0<ModuleDependencies> mapDependencies(final Func0<DependenciesProvider> dependenciesProvider) {
        return new Func0<ModuleDependencies>() {
            @Override
            public ModuleDependencies call() {
                // The upper provider is fetched once per factory call and captured, so the
                // returned dependencies always hand back that one instance.
                final DependenciesProvider upper = dependenciesProvider.call();
                return new ModuleDependencies() {
                    @Override
                    public DependenciesProvider getUpper() {
                        return upper;
                    }
                };
            }
        };
    }

    @Override
    protected FeaturesProvider process(JSONObject json, ModuleDependencies dependencies, ConditionsProvider conditions) {
        final JSONObject features = json.optJSONObject(FEATURES_KEY);
        // A config without a features key, or with a non-object value there, gets the shared EMPTY
        // provider instead of a wrapper.
        if (features == null) {
            return FeaturesProvider.EMPTY;
        }
        return new FeaturesProvider() {
            @Override
            public boolean containsFeature(String name) {
                // A feature counts only if its value is a json object; a key holding a string or
                // number reads as absent, and get returns null for it.
                return features.optJSONObject(name) != null;
            }

            @Override
            public UnresolvedFeature get(String featureName) {
                JSONObject feature = features.optJSONObject(featureName);
                return feature != null ? new UnresolvedFeature(feature) : null;
            }

            @Override
            public boolean isEmpty() {
                // Counts every key, whatever its value, so isEmpty can be false while
                // containsFeature is false for each key.
                return features.length() == 0;
            }
        };
    }
}
