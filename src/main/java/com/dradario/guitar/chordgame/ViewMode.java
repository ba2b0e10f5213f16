/*
 * Enumerates the three view modes: chords, arrows and notes.
 */
package com.dradario.guitar.chordgame;

public enum ViewMode {
   CHORDS,
   ARROWS,
   NOTES;
}
