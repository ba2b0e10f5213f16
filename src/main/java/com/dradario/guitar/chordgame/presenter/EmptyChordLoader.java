/*
 * Rx flatMap function used by ChordsModelImpl.getStrummings. It ignores its input and wraps the
 * model's current strumming repository items in a single-value Observable.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;

final class EmptyChordLoader implements Func1 {
    private final ChordsModelImpl model;

    private EmptyChordLoader(ChordsModelImpl model) {
        this.model = model;
    }

    public static Func1 of(ChordsModelImpl model) {
        return new EmptyChordLoader(model);
    }

    @Override
    public final Object call(Object tt) {
        return ScalarSynchronousObservable.create(model.strummingsStorage.getItems());
    }
}
