package com.dradario.guitar.fretboard3;

import com.dradario.guitar.chords.Chord;

/**
 * Indicator, showing that the chord form is changed or selected/unselected by hands
 * */
public interface ChordSelectionListener {

    /**
     * Chord is clicked on the editor fretboard.
     * @param chord is the new chord form selected by user
     * */
    void onChordSelected(final Chord chord);

    /**
     * The current fingering matches no chord
     * */
    void onClear();

}
