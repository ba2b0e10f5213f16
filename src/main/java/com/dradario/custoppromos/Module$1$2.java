/*
 * Middle stage of a module's stream: it invokes the dependency factory from mapDependencies and
 * passes on what it returns. Module$1 runs this on the Android main thread.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.ModuleDependencies;

import rx.functions.Func0;
import rx.functions.Func1;

class Module$1$2 implements Func1<Func0<? extends ModuleDependencies>, ModuleDependencies> {
    final Module$1 owner;

    Module$1$2(Module$1 owner) {
        this.owner = owner;
    }

    public ModuleDependencies call(Func0<? extends ModuleDependencies> dependencies) {
        return dependencies.call();
    }
}
