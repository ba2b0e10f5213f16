/*
 * Callback base whose onNext ignores each item and whose onError prints the stack trace.
 */
package com.dradario.callbacks;

import com.dradario.custoppromos.helper.Callback;

public class CallbackAdapter<T> extends Callback<T> {
    @Override
    public void onNext(T t) {
        // Do nothing
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
