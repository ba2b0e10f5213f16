/*
 * Action1 that forwards each emitted List, together with the presenter captured at creation, to
 * PracticePresenter.showTrackList. The cast is to a raw List, so element types are not checked
 * here.
 */
package com.dradario.guitar.practice.presenter;

import java.util.List;

import rx.functions.Action1;

final class ListUpdateAction implements Action1 {
    private final PracticePresenter presenter;

    private ListUpdateAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.showTrackList(this.presenter, (List) obj);
    }

    public static Action1 create(PracticePresenter presenter) {
        return new ListUpdateAction(presenter);
    }
}
