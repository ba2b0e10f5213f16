/*
 * Turns one module input into an Observable of the module's output. It resolves the module's
 * dependencies on the Android main thread, then runs the module on the I/O scheduler.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;

class Module$1<I, O, D extends ModuleDependencies> implements Func1<ModuleData<I>, Observable<ModuleData<O>>> {
    final Func0<DependenciesProvider> dependencies;
    final Module<I, O, D> module;

    Module$1(final Module<I, O, D> module, final Func0<DependenciesProvider> dependenciesProvider) {
        this.module = module;
        dependencies = dependenciesProvider;
    }

    public Observable<ModuleData<O>> call(final ModuleData<I> input) {
        // The chain emits exactly once. The single value is the factory from mapDependencies:
        // Module$1$2 calls it after the hop to the main thread, and Module$1$1 runs the module
        // after the hop to I/O. An exception in either map ends the stream with an error.
        return ScalarSynchronousObservable.create(module.mapDependencies(dependencies))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Module$1$2(this))
                .observeOn(Schedulers.io())
                .map(new Module$1$1<>(this, input));
    }
}
