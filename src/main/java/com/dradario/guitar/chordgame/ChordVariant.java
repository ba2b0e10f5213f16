/*
 * Five chord variants whose index is always the MIDI note minus 41, so 41 maps to index 0 and 45
 * to index 4. Each variant carries a selectable flag shared wherever the constant is used.
 */
package com.dradario.guitar.chordgame;

/**
 * Song chord variant, with index from 0 to 4 and MIDI note from 41 to 45.
 */
public enum ChordVariant implements ToggleableItem {

    //region Enum state
    CHORD_0(41, 0),
    CHORD_1(42, 1),
    CHORD_2(43, 2),
    CHORD_3(44, 3),
    CHORD_4(45, 4);

    /**
     * Maps a note back to its variant; for example, find(43) gives CHORD_2.
     */
    public static final ChordVariantLookup lookup = new ChordVariantLookup();

    private final int midiNote;
    private final int index;
    private boolean selected;
    //endregion

    ChordVariant(int midiNote, int index) {
        this.midiNote = midiNote;
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Static accessor used by ChordVariantLookup; there is no instance getter for the note.
     */
    public static int midiNoteOf(ChordVariant ChordVariant) {
        return ChordVariant.midiNote;
    }

    @Override
    public boolean isActive() {
        return selected;
    }

    @Override
    public void setActive(boolean active) {
        selected = active;
    }
}
