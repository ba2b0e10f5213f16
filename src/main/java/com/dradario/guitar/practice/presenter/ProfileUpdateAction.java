/*
 * Action1 that casts each emitted value to LessonItem and calls PracticePresenter.reloadTrackList
 * with it and the presenter captured at creation. A value of any other type throws
 * ClassCastException.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action1;

import com.dradario.guitar.chords.LessonItem;

final class ProfileUpdateAction implements Action1 {
    private final PracticePresenter presenter;

    private ProfileUpdateAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.reloadTrackList(this.presenter, (LessonItem) obj);
    }

    public static Action1 create(PracticePresenter presenter) {
        return new ProfileUpdateAction(presenter);
    }
}
