/*
 * Action1 that casts each emitted value to a List and calls PracticePresenter.startPlaying with it
 * and the captured presenter. Every emission triggers a separate call.
 */
package com.dradario.guitar.practice.presenter;

import java.util.List;

import rx.functions.Action1;

final class TrackListAction implements Action1 {
    private final PracticePresenter presenter;

    private TrackListAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.startPlaying(this.presenter, (List) obj);
    }

    public static Action1 create(PracticePresenter presenter) {
        return new TrackListAction(presenter);
    }
}
