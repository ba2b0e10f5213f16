/*
 * Screen side of chord mode, driven by the presenter: it shows chords, strummings, a string
 * position and the tutorial, closes itself and reports its guitar type.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.List;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.strumming.StrummingPlayer;

public interface ChordsView {
    void setChord(Chord chord);

    void setPosition2(int position);

    void setChords(List<? extends Chord> list);

    void setStrummings(List<? extends StrummingPlayer> list);

    void showTutorial();

    void hideTutorial();

    void closeView();

    GuitarType getGuitarType();
}
