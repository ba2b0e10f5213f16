package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.ModuleDependencies;

import rx.b.g;
import rx.b.h;
import rx.c.e.q;
import rx.f.a_2;
import rx.g_2;

/**
 * Per-input factory. Each item gets its own sequence, which first obtains dependencies and then
 * runs the module.
 */
class Module$1<I, O, D extends ModuleDependencies> implements h<ModuleData<I>, g_2<ModuleData<O>>> {
    final g<DependenciesProvider> dependencies;
    final Module<I, O, D> module;

    Module$1(final Module<I, O, D> module, final g<DependenciesProvider> dependenciesProviderG) {
        this.module = module;
        dependencies = dependenciesProviderG;
    }

    /**
     * The supplier must be resolved before Module.call, because that call needs the ready D.
     */
    public g_2<ModuleData<O>> call(final ModuleData<I> input) {
        return q.a(module.mapDependencies(dependencies))
                .a(rx.a.b.a_2.a())
                .c(new Module$1$2(this))
                .a(a_2.c())
                .c(new Module$1$1<>(this, input));
    }
}
