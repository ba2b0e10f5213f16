/*
 * Three strum directions, each tied to a distinct MIDI note (64, 65, 66) that ChordTypeLookup maps
 * back to the constant, plus a selectable flag.
 */
package com.dradario.guitar.chordgame;

/**
 * Song chord type.
 * One of: up, down, down-up.
 */
public enum ChordType implements ToggleableItem {
    //region Enum state
    CHORD_UP(64),
    CHORD_DOWN(65),
    CHORD_DOWN_UP(66);

    /**
     * Built after the constants exist, so lookup.find(65) gives CHORD_DOWN and any note outside 64
     * to 66 gives null.
     */
    public static final ChordTypeLookup lookup = new ChordTypeLookup();

    private final int midiNote;
    /**
     * State on an enum constant is shared by every user of that constant.
     */
    private boolean selected;
    //endregion

    ChordType(int midiNote) {
        this.midiNote = midiNote;
    }

    public final int getMidiNote() {
        return midiNote;
    }

    public static int midiNoteOf(ChordType ChordType) {
        return ChordType.midiNote;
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
