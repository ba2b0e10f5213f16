/*
 * Stateless shared Action1 that casts each value to LessonItem and passes it to the static
 * PracticePresenter.markTrackStarted. It holds no presenter, so one instance serves every caller.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action1;

import com.dradario.guitar.chords.LessonItem;

final class ProfileReloadAction implements Action1 {
    private static final ProfileReloadAction INSTANCE;

    private ProfileReloadAction() {
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.markTrackStarted((LessonItem) obj);
    }

    static {
        INSTANCE = new ProfileReloadAction();
    }

    public static Action1 instance() {
        return INSTANCE;
    }
}
