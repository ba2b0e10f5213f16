package com.dradario.bundle;

import com.dradario.scheduler.MainThreadScheduler;

import rx.g_2;
import rx.j;

final class IoMainTransformer implements j {
    private IoMainTransformer() {
    }

    /**
     * One stateless instance is shared by every caller.
     */
    public static j getInstance() {
        return instance;
    }

    private static final IoMainTransformer instance = new IoMainTransformer();

    /**
     * Input must be a g_2; anything else fails with ClassCastException.
     */
    @Override
    public Object call(Object o) {
        //noinspection unchecked
        return ((g_2) o).b(rx.f.a_2.c()).a(MainThreadScheduler.getInstance());
    }
}
