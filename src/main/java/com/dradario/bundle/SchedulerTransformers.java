/*
 * Hands out the single IoMainTransformer under a typed signature, so call sites compose it without
 * casting.
 */
package com.dradario.bundle;

import rx.Observable;

public final class SchedulerTransformers {
    public static <T> Observable.Transformer<T, T> getTransformer() {
        return transformer;
    }

    private static final Observable.Transformer transformer = IoMainTransformer.getInstance();
}
