/*
 * Final subscriber of a pipe: it forwards each result and completion into the pipe's result
 * subject, and turns a terminal error into error-carrying ModuleData emitted as a normal value.
 */
package com.dradario.custoppromos;

import android.util.Log;

import rx.Observable;
import rx.Observer;

class ModulesPipe$1<O> implements Observer<ModuleData<O>> {
    final ModulesPipe<O> pipe;

    ModulesPipe$1(ModulesPipe<O> pipe) {
        this.pipe = pipe;
    }

    @Override
    public void onCompleted() {
        pipe.mLastObservable.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        pipe.getLogger().e("ModulesPipe", "can't handle error " + e.getClass() + " stackTrace:\n" +
                Log.getStackTraceString(e));
        // Sending the failure as onNext leaves the subject unterminated, so getCompletion
        // subscribers receive it as a result and late subscribers get it replayed.
        pipe.mLastObservable.onNext(new ModuleData<O>(e));
    }

    @Override
    public void onNext(ModuleData<O> moduleData) {
        pipe.mLastObservable.onNext(moduleData);
    }
}
