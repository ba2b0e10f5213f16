/*
 * Runs a chain of modules on each configuration response and publishes the result. call pushes the
 * response into the entry subject built by ModulesPipe$Builder. Each module output is memoized by
 * module class, failures go to the error policy as retries, and the final result lands in a
 * BehaviorSubject exposed by getCompletion. The dependency provider and error policy are swappable
 * wrappers set through setDependenciesImpl and setErrorPolicy.
 */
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

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.internal.operators.OperatorRetryWithPredicate;
import rx.internal.util.ScalarSynchronousObservable;
import rx.subjects.BehaviorSubject;

public class ModulesPipe<O> implements Action1<ConfigResponse> {
    private static final String TAG = "ModulesPipe";

    private final Observer<ModuleData<Map<String,String>>> mFirstObservable;
    /**
     * Result subject: it replays the latest result, or the error data from a failed run, to each
     * new getCompletion subscriber.
     */
    final BehaviorSubject<ModuleData<O>> mLastObservable = BehaviorSubject.create();

    /**
     * Latest payload of each module, keyed by the module's runtime class and filled by
     * ModulesPipe$3.
     */
    Map<Class, Object> mMemoized = new HashMap<>();
    final Functional$WrappedFunc2<Integer,Throwable,Boolean> mErrorHandler;
    final Functional$WrappedFunc<DependenciesProvider> mDependencies;

    /**
     * Its last stream is Observable.empty, so its result subject only completes and never yields a
     * value.
     */
    public static final ModulesPipe EMPTY = new ModulesPipe<>(BehaviorSubject.create(),
            Observable.empty(),
            new Functional$WrappedFunc<>(new IllegalStateException("DependencyProvider wasn't initialized")),
            new Functional$WrappedAction2<>(),
            new Functional$WrappedFunc2<>(false));

    @Override
    public void call(ConfigResponse response) {
        getLogger().d(TAG, "onConfigReceived input : " + response);
        // A valid response's headers become the first module's input. A missing or failed one goes
        // in as error data, so the first module fails into the error policy and the subject stays open
        // for the fallback.
        if (response != null && !response.hasError()) {
            getLogger().d(TAG, "received valid config");
            mFirstObservable.onNext(new ModuleData<>(response.getHeaders(), response));
        } else if (response == null) {
            getLogger().e(TAG, "received null as config");
            mFirstObservable.onNext(new ModuleData<Map<String, String>>(new IllegalStateException("config is null")));
        } else {
            getLogger().e(TAG, "received config with error : " + response.getError());
            mFirstObservable.onNext(new ModuleData<Map<String, String>>(response.getError()));
        }
    }

    ModulesPipe(
            Observer<ModuleData<Map<String, String>>> observable,
            Observable<ModuleData<O>> lastObservable,
            Functional$WrappedFunc<DependenciesProvider> dependencyProvider,
            Functional$WrappedAction2<Class, ModuleData> memoizationStrategy,
            Functional$WrappedFunc2<Integer, Throwable, Boolean> errorHandler)
    {
        LoadersUtils.ensureMainLooper();
        mErrorHandler = errorHandler;
        mDependencies = dependencyProvider;
        mFirstObservable = observable;

        ModulesPipe$2 retryPredicate = new ModulesPipe$2(this);
        // Lifting OperatorRetryWithPredicate over the nested stream amounts to retry with
        // ModulesPipe$2 as the predicate. A retry resubscribes from the entry BehaviorSubject,
        // which replays the latest input, so the whole chain reruns on the same config. For
        // example, if module two fails and the policy returns true for attempt 1, every module
        // runs again; if it returns false, ModulesPipe$1 publishes the error.
        ScalarSynchronousObservable.create(lastObservable).lift(new OperatorRetryWithPredicate<ModuleData<O>>(retryPredicate)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModulesPipe$1<O>(this));

        setMemoizeImpl(memoizationStrategy);
    }

    public static <O> ModulesPipe$Builder<O> create(Module<Map<String,String>, O, ?> module) {
        return new ModulesPipe$Builder<>(module);
    }

    /**
     * Resolves the provider anew on each call, so it follows whichever provider
     * setDependenciesImpl installed last.
     */
    final Logger getLogger() {
        return mDependencies.call().getLogger();
    }

    private <O> void setMemoizeImpl(Functional$WrappedAction2<Class, ModuleData> impl) {
        impl.setImpl(new ModulesPipe$3(this));
    }

    public void setDependenciesImpl(Func0<DependenciesProvider> dependenciesImpl) {
        mDependencies.setImpl(dependenciesImpl);
    }

    /**
     * The resolver gets the attempt number and the error and returns whether to rerun the chain;
     * ModulesPipe$2 treats an exception from it as false.
     */
    public void setErrorPolicy(Func2<Integer,Throwable,Boolean> resolver) {
        mErrorHandler.setImpl(resolver);
    }

    public <O> O getModuleOutput(Class<? extends Module<?,O,?>> classOfModule) throws ModuleNotFoundException {
        // This checks containsKey rather than null, so a module whose payload was null returns
        // null, while one with no output yet throws.
        if (!mMemoized.containsKey(classOfModule)) {
            getLogger().e(TAG, "pipe doesn't contains module : " + classOfModule);
            throw new ModuleNotFoundException(classOfModule);
        }
        O output = (O) mMemoized.get(classOfModule);
        getLogger().d(TAG, "getModuleOutput result : " + output);
        return output;
    }

    public Observable<ModuleData<O>> getCompletion() {
        return mLastObservable.asObservable();
    }
}
