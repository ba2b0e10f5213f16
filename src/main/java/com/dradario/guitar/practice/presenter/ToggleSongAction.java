/*
 * Action1 bound to a presenter and one LessonItem at creation. Each Boolean it receives is passed
 * with both to PracticePresenter.openTrack, so the same song is used for every emission, and a
 * non-Boolean value throws ClassCastException.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;


import rx.functions.Action1;

final class ToggleSongAction implements Action1 {
    private final LessonItem song;
    private final PracticePresenter presenter;

    private ToggleSongAction(PracticePresenter presenter, LessonItem song) {
        this.presenter = presenter;
        this.song = song;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.openTrack(this.presenter, this.song, (Boolean) obj);
    }

    public static Action1 create(PracticePresenter presenter, LessonItem song) {
        return new ToggleSongAction(presenter, song);
    }
}
