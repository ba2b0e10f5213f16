package com.dradario.bundle;

import rx.j;

public final class SchedulerTransformers {
    /**
     * The same shared instance is returned for every T, through an unchecked cast.
     */
    public static <T> j<T, T> getTransformer() {
        return transformer;
    }

    private static final j transformer = IoMainTransformer.getInstance();
}
