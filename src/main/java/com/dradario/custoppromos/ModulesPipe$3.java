/*
 * Memoization action installed by ModulesPipe: it logs each module output and stores its payload
 * in the pipe's map under the module's class, replacing the value from any earlier run.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;

import rx.functions.Action2;

class ModulesPipe$3 implements Action2<Class, ModuleData> {
    final ModulesPipe pipe;

    ModulesPipe$3(ModulesPipe pipe) {
        this.pipe = pipe;
    }

    public void call(Class aClass, ModuleData moduleData) {
        ((DependenciesProvider)pipe.mDependencies.call()).getLogger().d("ModulesPipe", "memoization class : " + aClass + " , " + moduleData);
        pipe.mMemoized.put(aClass, moduleData.payload);
    }
}
