/*
 * Logs each input entering a pipe before the first module runs. Each call looks up the logger
 * through the current dependency provider.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;

import java.util.Map;

import rx.functions.Action1;

class ModulesPipe$Builder$1 implements Action1<ModuleData<Map<String, String>>> {
    final ModulesPipe$Builder builder;

    ModulesPipe$Builder$1(ModulesPipe$Builder builder) {
        this.builder = builder;
    }

    public void call(ModuleData<Map<String, String>> mapModuleData) {
        ((DependenciesProvider)builder.dependencies.call()).getLogger().d("ModulesPipe", "ModulePipe onNext value : " + mapModuleData);
    }
}
