/*
 * Stateless combiner for combineLatest that drops the first Boolean and passes the second through,
 * so the splash stream emits the purchase flag.
 */
package com.dradario.guitar.screen2;

import rx.functions.Func2;

final class SecondArgFunc implements Func2 {

    private static final SecondArgFunc INSTANCE = new SecondArgFunc();

    private SecondArgFunc() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        return invoke((Boolean) obj, (Boolean) obj2);
    }

    public final Boolean invoke(Boolean first, Boolean bool) {
        return bool;
    }

}
