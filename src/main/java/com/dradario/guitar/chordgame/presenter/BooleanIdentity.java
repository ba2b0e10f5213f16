/*
 * Shared stateless Rx function that casts its input to Boolean and returns it, so a filter step
 * keeps only true values.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.functions.Func1;

final class BooleanIdentity implements Func1 {
    private static final BooleanIdentity INSTANCE = new BooleanIdentity();

    private BooleanIdentity() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object tt) {
        return (Boolean) tt;
    }
}
