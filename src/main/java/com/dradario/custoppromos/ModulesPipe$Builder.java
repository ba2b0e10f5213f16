/*
 * Assembles a pipe of modules into one Observable chain. The constructor starts the chain at a
 * BehaviorSubject with the first module, and each with call appends a module whose input type is
 * the previous output type. build hands the chain and its shared wrappers to ModulesPipe. Every
 * module stage is a flatMap over the module's stream followed by a memoization step.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.utils.Functional$WrappedAction2;
import com.dradario.custoppromos.utils.Functional$WrappedFunc;
import com.dradario.custoppromos.utils.Functional$WrappedFunc2;

import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ModulesPipe$Builder<O> {
    private Functional$WrappedFunc2<Integer, Throwable, Boolean> errorStrategy;
    private Functional$WrappedAction2<Class, ModuleData> memoizationStrategy;
    /**
     * These wrappers start with placeholders and get real implementations later from ModulesPipe,
     * so the chain can capture them before any provider exists.
     */
    Functional$WrappedFunc<DependenciesProvider> dependencies;
    private BehaviorSubject<ModuleData<Map<String, String>>> firstObservable;
    private Observable<ModuleData<O>> mappedObservable;

    ModulesPipe$Builder(Module<Map<String,String>, O, ?> module) {
        errorStrategy = new Functional$WrappedFunc2<>(false);
        memoizationStrategy = new Functional$WrappedAction2<>();
        dependencies = new Functional$WrappedFunc<>(new IllegalStateException("DependencyProvider wasn't initialized"));
        firstObservable = BehaviorSubject.create();
        // partial binds the module class as the memoization action's first argument, so each
        // output is stored under that module's class.
        mappedObservable = firstObservable
                .doOnNext(new ModulesPipe$Builder$1(this)).flatMap(module.with(dependencies))
                .doOnNext(com.dradario.custoppromos.utils.Functional.partial(memoizationStrategy, module.getClass()));
    }

    /**
     * Copies share the subject and wrappers instead of cloning them, so two with calls on one
     * builder give two chains fed by the same entry subject.
     */
    private <I> ModulesPipe$Builder(ModulesPipe$Builder<I> copy, Module<I, O, ?> module) {
        dependencies = copy.dependencies;
        memoizationStrategy = copy.memoizationStrategy;
        errorStrategy = copy.errorStrategy;
        firstObservable = copy.firstObservable;
        mappedObservable = copy.mappedObservable
                .flatMap(module.with(dependencies))
                .doOnNext(com.dradario.custoppromos.utils.Functional.partial(memoizationStrategy, module.getClass()));
    }

    public <O2> ModulesPipe$Builder<O2> with(Module<O, O2, ?> module) {
        return new ModulesPipe$Builder<>(this, module);
    }

    public ModulesPipe<O> build() {
        return new ModulesPipe<>(firstObservable, mappedObservable, dependencies, memoizationStrategy, errorStrategy);
    }
}
