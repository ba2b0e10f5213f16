package com.dradario.guitar.storage.data.chords;

/**
 * Accidental marks kept in chord names.
 */
public final class ChordSymbols {
    public static final String SHARP = "#";
    public static final String FLAT = "b";

    private ChordSymbols() {
    }
}
