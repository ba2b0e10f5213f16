/*
 * Last stage of a module's stream: it casts the resolved dependencies to the module's dependency
 * type and runs Module.call on the stored input, so the module's processing happens here.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.ModuleDependencies;

import rx.functions.Func1;

class Module$1$1<I, O, D extends ModuleDependencies> implements Func1<ModuleDependencies, ModuleData<O>> {
    final Module$1<I, O, D> owner;
    final ModuleData<I> data;

    Module$1$1(Module$1<I, O, D> owner, ModuleData<I> data) {
        this.owner = owner;
        this.data = data;
    }

    public ModuleData<O> call(ModuleDependencies d) {
        return owner.module.call((D) d, data);
    }
}
