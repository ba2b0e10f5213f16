/*
 * Stateless Action1 with one shared instance returned by instance(). Each call casts its argument
 * to Throwable and prints the stack trace, so any other type throws ClassCastException.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action1;

final class ErrorPrinter implements Action1 {
    private static final ErrorPrinter INSTANCE;

    private ErrorPrinter() {
    }

    @Override
    public final void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

    static {
        INSTANCE = new ErrorPrinter();
    }

    public static Action1 instance() {
        return INSTANCE;
    }
}
