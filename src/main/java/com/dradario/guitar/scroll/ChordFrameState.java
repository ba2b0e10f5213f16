package com.dradario.guitar.scroll;

/**
 * How a note card shows on the fretboard: FLASH pops up once and goes back to the pool, SHOWN
 * stays fully visible, DIMMED stays half visible.
 */
public final class ChordFrameState {
    public static final int FLASH = 1;
    public static final int SHOWN = 2;
    public static final int DIMMED = 3;

    private ChordFrameState() {
    }
}
