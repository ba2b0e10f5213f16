package com.dradario.custoppromos;

import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.exceptions.ModuleNotFoundException;
import com.dradario.custoppromos.loader.LoadersUtils;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.utils.Functional$WrappedAction2;
import com.dradario.custoppromos.utils.Functional$WrappedFunc;
import com.dradario.custoppromos.utils.Functional$WrappedFunc2;

import java.util.HashMap;
import java.util.Map;

import rx.b.b_2;
import rx.b.g;
import rx.b.i;
import rx.c.a.ag;
import rx.c.a.f;
import rx.c.e.q;
import rx.g.a_2;
import rx.g_2;
import rx.k;

/**
 * Runs a chain of modules on each received config. It keeps the latest payload of each module,
 * keyed by class.
 */
public class ModulesPipe<O> implements b_2<ConfigResponse> {
    private static final String TAG = "ModulesPipe";

    private final k<ModuleData<? extends Map<String,String>>> mFirstObservable;
    /**
     * Exposed through getCompletion(). ModulesPipe$1 turns failures into ModuleData that carries
     * the error and pushes them here as items.
     */
    final a_2<ModuleData<O>> mLastObservable = a_2.c();

    /**
     * Keyed by module class, so two modules of the same class overwrite each other's output.
     */
    Map<Class, Object> mMemoized = new HashMap<>();
    final Functional$WrappedFunc2<Integer,Throwable,Boolean> mErrorHandler;
    final Functional$WrappedFunc<DependenciesProvider> mDependencies;

    /**
     * Shared pipe with no module chain. Its dependency wrapper is built around an
     * IllegalStateException and its error handler starts as false.
     */
    public static final ModulesPipe EMPTY = new ModulesPipe<>(a_2.c(),
            f.a(),
            new Functional$WrappedFunc<>(new IllegalStateException("DependencyProvider wasn't initialized")),
            new Functional$WrappedAction2<>(),
            new Functional$WrappedFunc2<>(false));

    @Override
    public void call(ConfigResponse response) {
        getLogger().d(TAG, "onConfigReceived input : " + response);
        // Only a non-null, error-free response enters the chain. Its headers become the first
        // module's input.
        if (response != null && !response.hasError()) {
            getLogger().d(TAG, "received valid config");
            mFirstObservable.onNext(new ModuleData<>(response.getHeaders(), response));
        } else if (response == null) {
            getLogger().e(TAG, "received null as config");
            mFirstObservable.onError(new IllegalStateException("config is null"));
        } else {
            getLogger().e(TAG, "received config with error : " + response.getError());
            mFirstObservable.onError(response.getError());
        }
    }

    ModulesPipe(
            k<ModuleData<? extends Map<String, String>>> observable,
            g_2<ModuleData<O>> lastObservable,
            Functional$WrappedFunc<DependenciesProvider> dependencyProvider,
            Functional$WrappedAction2<Class, ModuleData> memoizationStrategy,
            Functional$WrappedFunc2<Integer, Throwable, Boolean> errorHandler)
    {
        LoadersUtils.ensureMainLooper();
        mErrorHandler = errorHandler;
        mDependencies = dependencyProvider;
        mFirstObservable = observable;

        // The retry predicate reads mErrorHandler at each failure, so a policy set later by
        // setErrorPolicy still applies.
        ModulesPipe$2 retryPredicate = new ModulesPipe$2(this);
        q.a(lastObservable).a(new ag(retryPredicate)).a(rx.a.b.a_2.a()).a(new ModulesPipe$1<O>(this));

        // The memoization wrapper is the same object the builder's chain already uses, so the
        // implementation installed here takes effect there.
        setMemoizeImpl(memoizationStrategy);
    }

    /**
     * Entry point. The first module takes the config headers as a String map.
     */
    public static <O> ModulesPipe$Builder<O> create(Module<Map<String,String>, O, ?> module) {
        return new ModulesPipe$Builder<>(module);
    }

    /**
     * Asks mDependencies on every call instead of keeping a logger.
     */
    final Logger getLogger() {
        return mDependencies.call().getLogger();
    }

    private <O> void setMemoizeImpl(Functional$WrappedAction2<Class, ModuleData> impl) {
        impl.setImpl(new ModulesPipe$3(this));
    }

    /**
     * Every module gets this same wrapper from the builder, so this also reaches them.
     */
    public void setDependenciesImpl(g<DependenciesProvider> dependenciesImpl) {
        mDependencies.setImpl(dependenciesImpl);
    }

    /**
     * The resolver gets the retry count and the error. If it throws, ModulesPipe$2 answers false.
     */
    public void setErrorPolicy(i<Integer,Throwable,Boolean> resolver) {
        mErrorHandler.setImpl(resolver);
    }

    /**
     * Returns the payload of that module's most recent item and throws until one exists. A stored
     * null payload comes back as null, not as an exception.
     */
    public <O> O getModuleOutput(Class<? extends Module<?,O,?>> classOfModule) throws ModuleNotFoundException {
        if (!mMemoized.containsKey(classOfModule)) {
            getLogger().e(TAG, "pipe doesn't contains module : " + classOfModule);
            throw new ModuleNotFoundException(classOfModule);
        }
        O output = (O) mMemoized.get(classOfModule);
        getLogger().d(TAG, "getModuleOutput result : " + output);
        return output;
    }

    public g_2<ModuleData<O>> getCompletion() {
        return mLastObservable.a();
    }
}
