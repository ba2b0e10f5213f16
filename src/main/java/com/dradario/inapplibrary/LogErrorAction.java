/*
 * Kotlin one-argument function object that StoreResolver.init takes as its error handler. It casts
 * the argument to Throwable and passes it to InAppManager.logError.
 */
package com.dradario.inapplibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LogErrorAction extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object value) {
        Throwable error = (Throwable) value;
        InAppManager.logError(manager, error);
        return Unit.INSTANCE;
    }

    LogErrorAction(InAppManager manager) {
        // 1 is the function's arity, and it must match the single invoke argument.
        super(1);
        this.manager = manager;
    }

    final InAppManager manager;
}
