/*
 * Handles each LessonItem from the current-song stream: it reapplies the saved scroll, shows the
 * song on the view captured at creation, and counts Song_Unlocked while analytics is active.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class SongUnlockAction implements rx.functions.Action1
{

    private final PracticePresenter presenter;
    private final SoloView view;

    private SongUnlockAction(PracticePresenter presenter, SoloView view)
    {
        this.presenter = presenter;
        this.view = view;
    }

    public static rx.functions.Action1 create(PracticePresenter presenter, SoloView view)
    {
        return new SongUnlockAction(presenter, view);
    }

    @Override
    public void call(Object track)
    {
        // restoreScroll applies a saved offset only once, so later emissions leave the position
        // alone.
        presenter.restoreScroll();
        view.showSong((LessonItem)track);
        if(presenter.analytics != null)
        {
            presenter.analytics.incrementEvent("Song_Unlocked");
        }
    }

}
