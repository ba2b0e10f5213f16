/*
 * Holder for twenty string note names, each slot null until assigned, with toString listing every
 * slot.
 */
package com.dradario.guitar.chords;

import java.util.Arrays;

public final class NoteGuitar {
    public String[] stringNotes;

    public NoteGuitar() {
        final int stringCount = 20;
        stringNotes = new String[stringCount];
    }

    @Override
    public String toString() {
        return "NoteGuitar{" + "stringNotes=" + Arrays.deepToString(stringNotes) + '}';
    }
}
