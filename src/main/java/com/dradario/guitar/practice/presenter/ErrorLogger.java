/*
 * Shared stateless Action1 that prints the stack trace of the Throwable it receives. instance()
 * returns the one static instance, and a non-Throwable argument throws ClassCastException.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action1;

final class ErrorLogger implements Action1 {
    private static final ErrorLogger INSTANCE;

    private ErrorLogger() {
    }

    @Override
    public final void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

    static {
        INSTANCE = new ErrorLogger();
    }

    public static Action1 instance() {
        return INSTANCE;
    }
}
