/*
 * Action1 that casts each emitted value to a List and passes it, with the captured presenter, to
 * PracticePresenter.refreshTrackList. A value that is not a List throws ClassCastException.
 */
package com.dradario.guitar.practice.presenter;

import java.util.List;

import rx.functions.Action1;

final class ListAppendAction implements Action1 {
    private final PracticePresenter presenter;

    private ListAppendAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.refreshTrackList(this.presenter, (List) obj);
    }

    public static Action1 create(PracticePresenter presenter) {
        return new ListAppendAction(presenter);
    }
}
