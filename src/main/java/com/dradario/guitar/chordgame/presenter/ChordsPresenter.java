/*
 * Presenter contract for the chord mode screen. It receives chords through ResultCallback's
 * deliver, takes view events for taps, strums and strumming holds, and handles view attach and
 * detach as well as mode start and exit.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.strumming.StrummingPlayer;

public interface ChordsPresenter extends ResultCallback<Chord> {

    void startChordMode(ChordsView view);

    void attachView(ChordsView view);

    void detachView();

    void exitChordMode();

    boolean onBackPressed();

    void close();

    void onChordTapped();

    void onStrumEvent(ChordStringModel model);

    void increaseStrumming(StrummingPlayer strumming);

    void decreaseStrumming(StrummingPlayer strumming);
}
