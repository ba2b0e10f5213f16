package com.dradario.custoppromos.utils;

import rx.functions.Func2;

/**
 * Func2 whose implementation is set later. Until then call() answers the default value.
 */
public class Functional$WrappedFunc2<A, B, R> implements Func2<A, B, R> {
    private final R mDefault;
    private Func2<A, B, R> mImpl;

    public Functional$WrappedFunc2(R defaultValue) {
        mDefault = defaultValue;
    }

    public void setImpl(Func2<A, B, R> impl) {
        mImpl = impl;
    }

    @Override
    public R call(A a, B b) {
        return mImpl == null ? mDefault : mImpl.call(a, b);
    }
}
