/*
 * Table from NoteType ordinal to a case number: CIRCLE is 1, LINE_UP 2, LINE_DOWN 3.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.dradario.guitar.result2.NoteType;

public final class CardCarouselLayoutMap {

    /**
     * Sized from NoteType.values(), so constants not assigned below map to 0.
     */
    public static final int[] $SwitchMap$com$dradario$guitar$ui$game$chordgame$NoteType = new int[NoteType.values().length];

    static {
        $SwitchMap$com$dradario$guitar$ui$game$chordgame$NoteType[NoteType.CIRCLE.ordinal()] = 1;
        $SwitchMap$com$dradario$guitar$ui$game$chordgame$NoteType[NoteType.LINE_UP.ordinal()] = 2;
        $SwitchMap$com$dradario$guitar$ui$game$chordgame$NoteType[NoteType.LINE_DOWN.ordinal()] = 3;
    }
}
