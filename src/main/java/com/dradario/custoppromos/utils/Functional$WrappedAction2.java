package com.dradario.custoppromos.utils;

import rx.functions.Action2;

/**
 * Action2 whose implementation is set later. Until then call() does nothing.
 */
public class Functional$WrappedAction2<A, B> implements Action2<A, B> {
    private Action2<A, B> mImpl;

    public void setImpl(Action2<A, B> impl) {
        mImpl = impl;
    }

    @Override
    public void call(A a, B b) {
        if (mImpl != null) {
            mImpl.call(a, b);
        }
    }
}
