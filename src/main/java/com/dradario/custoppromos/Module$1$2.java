package com.dradario.custoppromos;

import com.dradario.custoppromos.di.ModuleDependencies;

import rx.b.g;
import rx.b.h;

class Module$1$2 implements h<g<? extends ModuleDependencies>, ModuleDependencies> {
    final Module$1 owner;

    Module$1$2(Module$1 owner) {
        this.owner = owner;
    }

    /**
     * Calls the supplier built by mapDependencies, so no dependency object exists before this
     * step.
     */
    public ModuleDependencies call(g<? extends ModuleDependencies> dependenciesG) {
        return dependenciesG.call();
    }
}
