package com.dradario.custoppromos.utils;

import rx.functions.Action1;

public class Functional {
    /**
     * Fixes the first argument of action; the result takes the second.
     */
    public static <A, B> Action1<B> partial(final Functional$WrappedAction2<A, B> action, final A first) {
        return new Action1<B>() {
            @Override
            public void call(B second) {
                action.call(first, second);
            }
        };
    }
}
