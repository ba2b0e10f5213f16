/*
 * Success action for the lesson query: stores the first song in the list as the presenter's
 * tutorial song and the last as its first song.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.util.List;

import rx.functions.Action1;

import com.dradario.guitar.chordgame.ChordGameSong;

final class TutorialSongsLoadAction implements Action1 {
    @Override
    public final void call(Object value) {
        List tutorialSongs = (List)value;
        // An empty list makes first throw NoSuchElementException, and with a single song both
        // fields get that same song.
        TutorialPresenter.setTutorialSong(this.presenter, (ChordGameSong)kotlin.collections.CollectionsKt.first(tutorialSongs));
        TutorialPresenter.setFirstSong(this.presenter, (ChordGameSong)kotlin.collections.CollectionsKt.last(tutorialSongs));
    }

    TutorialSongsLoadAction(TutorialPresenter presenter) {
        this.presenter = presenter;
    }

    final TutorialPresenter presenter;
}
