/*
 * Six guitar strings, each with a MIDI note and an index from 0 to 5. The notes fall as the index
 * rises, from 65 at index 0 down to 46 at index 5. Each string carries a selectable flag.
 */
package com.dradario.guitar.chordgame;

/**
 * Guitar string, with index from 0 to 5.
 */
public enum GuitarString implements ToggleableItem {

    //region Enum state
    NOTE_STRING_0(65, 0),
    NOTE_STRING_1(61, 1),
    NOTE_STRING_2(58, 2),
    NOTE_STRING_3(54, 3),
    NOTE_STRING_4(50, 4),
    NOTE_STRING_5(46, 5);

    /**
     * Unlike ChordType and ChordVariant, this lookup is a ViewModeMap rather than a map built from
     * midiNoteOf.
     */
    public static final ViewModeMap lookup = new ViewModeMap((byte) 0);

    private final int midiNote;
    private final int stringIndex;
    /**
     * The flag lives on the enum constant, so it is shared by all code using that string.
     */
    private boolean selected;
    //endregion
    GuitarString(int midiNote, int stringIndex) {
        this.midiNote = midiNote;
        this.stringIndex = stringIndex;
    }

    public final int getMidiNote() {
        return midiNote;
    }

    public static int midiNoteOf(GuitarString GuitarString) {
        return GuitarString.midiNote;
    }

    @Override
    public boolean isActive() {
        return selected;
    }

    @Override
    public void setActive(boolean active) {
        selected = active;
    }

    public final int getStringIndex() {
        return stringIndex;
    }
}
