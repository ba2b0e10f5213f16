package com.dradario.custoppromos.utils;

import rx.functions.Func0;

/**
 * Func0 whose implementation is set later. Until then call() throws the error given here.
 */
public class Functional$WrappedFunc<T> implements Func0<T> {
    private final RuntimeException mNotSet;
    private Func0<T> mImpl;

    public Functional$WrappedFunc(RuntimeException notSet) {
        mNotSet = notSet;
    }

    public void setImpl(Func0<T> impl) {
        mImpl = impl;
    }

    @Override
    public T call() {
        if (mImpl == null) {
            throw mNotSet;
        }
        return mImpl.call();
    }
}
