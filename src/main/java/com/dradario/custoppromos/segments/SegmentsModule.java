/*
 * Module whose result is a ConditionsProvider built from the response header map. process leaves
 * the JSON body and the dependencies object unused, and the dependencies expose only the upper
 * provider.
 */
package com.dradario.custoppromos.segments;

import com.dradario.custoppromos.Module;
import com.dradario.custoppromos.compat.modules.ConditionsProvider;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;

import org.json.JSONObject;

import java.util.Map;

import rx.functions.Func0;

/**
 * First module: the config's response headers become the segment conditions.
 */
public class SegmentsModule extends Module<Map<String, String>, ConditionsProvider, ModuleDependencies> {

    @Override
    protected Func0<ModuleDependencies> mapDependencies(final Func0<DependenciesProvider> dependenciesProvider) {
        return new Func0<ModuleDependencies>() {
            @Override
            public ModuleDependencies call() {
                // The upper provider is asked for only when this Func0 runs, not when
                // mapDependencies does, so it need not be ready at mapping time.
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
    protected ConditionsProvider process(JSONObject json, ModuleDependencies dependencies, Map<String, String> headers) {
        return new ConditionsProvider(headers);
    }
}
