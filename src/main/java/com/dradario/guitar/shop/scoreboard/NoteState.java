package com.dradario.guitar.shop.scoreboard;

/**
 * Badge types. SINGLE is the NORMAL badge of one string, DEFAULT the GHOST mark of a muted string
 * (placed on the nut).
 */
public final class NoteState {
    /** No label. */
    public static final int NONE = 0;
    public static final int NORMAL = 1;
    public static final int SINGLE = NORMAL;
    public static final int GHOST = 2;
    public static final int DEFAULT = GHOST;
    public static final int SECONDARY = 3;
    /** Barre across several strings. */
    public static final int SPAN = 4;

    private NoteState() {
    }
}
