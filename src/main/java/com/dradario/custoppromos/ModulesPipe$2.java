/*
 * Retry predicate for a pipe: it logs each failure and asks the installed error policy, given the
 * attempt count and the error, whether to rerun. true resubscribes the chain; false lets the error
 * reach ModulesPipe$1.
 */
package com.dradario.custoppromos;

import android.util.Log;

import rx.functions.Func2;

class ModulesPipe$2 implements Func2<Integer, Throwable, Boolean> {
    final ModulesPipe<?> pipe;

    ModulesPipe$2(ModulesPipe<?> pipe) {
        this.pipe = pipe;
    }

    public Boolean call(Integer integer, Throwable throwable) {
        Boolean r = false;
        try {
            pipe.getLogger().d("ModulesPipe", "error occurred " + throwable.getClass() +" trying to handle error");
            pipe.getLogger().d("ModulesPipe", "stackTrace:\n" + Log.getStackTraceString(throwable));
            r = (Boolean) pipe.mErrorHandler.call(integer, throwable);
        }catch (Exception e) {
            pipe.getLogger().e("ModulesPipe", "error occurred in call of resolvingStrategy error : " + e);
        }
        return r;
    }
}
