/*
 * Callback told the fret, then the string, after each fretboard tap.
 */
package com.dradario.guitar.fretboard3;

public interface FretChangeListener {
    void onFretChanged(final int fret, final int string);
}
