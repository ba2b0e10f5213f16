/*
 * Adapts a Kotlin Function1 to an Rx Func1 by passing each argument and result through unchanged.
 */
package com.dradario.guitar.chordgame.presenter;

import kotlin.jvm.functions.Function1;
import rx.functions.Func1;

final class FunctionAdapter implements Func1 {

    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object value) {
        return function.invoke(value);
    }
}
