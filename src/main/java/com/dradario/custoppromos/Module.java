/*
 * Base for one processing step of a pipe. A module maps a dependency provider to its own
 * dependency type, and process turns an input payload plus its JSON into an output payload. with
 * wraps the module as a function from input data to an Observable of output data, which
 * ModulesPipe$Builder chains with flatMap.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.logger.Logger;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public abstract class Module<I, O, D extends ModuleDependencies> implements Func2<D, ModuleData<I>, ModuleData<O>> {

    private static final String TAG = "Module";

    /**
     * Input that already carries an error is rethrown instead of processed, so an earlier failure
     * becomes a stream error for the pipe's retry policy. Otherwise the output keeps the input's
     * response, passing it from module to module.
     */
    @Override public ModuleData<O> call(D d, ModuleData<I> moduleData) {
        Logger logger = d.getUpper().getLogger();
        if (moduleData.hasError()) {
            logger.v(TAG, "input contains error : " + moduleData.getError());
            throw new RuntimeException(moduleData.getError());
        } else {
            logger.v(TAG, "call method input : " + moduleData);
        }
        return new ModuleData<>(process(moduleData.getJSON(), d, moduleData.payload), moduleData.getResponse());
    }

    /**
     * Returns the factory for this module's dependencies; Module$1 invokes it on the main thread
     * before process runs.
     */
    protected abstract Func0<D> mapDependencies(Func0<DependenciesProvider> dependenciesProvider);
    protected abstract O process(JSONObject json, D d, I input);

    public Func1<ModuleData<I>, Observable<ModuleData<O>>> with(final Func0<DependenciesProvider> dependenciesProvider) {
        return new Module$1<>(this, dependenciesProvider);
    }
}
