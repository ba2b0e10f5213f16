/*
 * Action1 for a stream of notes. Each emitted value is cast to ChannelNoteEvent and passed, with
 * the captured presenter, to PracticePresenter.playLearnNote, one call per emission.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.player.ChannelNoteEvent;


import rx.functions.Action1;

final class ScoreAction implements Action1 {
    private final PracticePresenter presenter;

    private ScoreAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object obj) {
        PracticePresenter.playLearnNote(this.presenter, (ChannelNoteEvent) obj);
    }

    public static Action1 create(PracticePresenter presenter) {
        return new ScoreAction(presenter);
    }
}
