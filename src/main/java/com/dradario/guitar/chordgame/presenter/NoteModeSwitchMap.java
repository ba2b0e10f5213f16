/*
 * Static lookup tables that turn a NoteShape ordinal into a fixed case number (CIRCLE 1, LINE_UP
 * 2, LINE_DOWN 3), so switches do not depend on enum order.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.ui.game.notes.NoteShape;

public final class NoteModeSwitchMap
{
    /**
     * Sized to NoteShape.values().length. Any constant not set below keeps 0, which matches no
     * case and falls to default.
     */
    public static final int[] $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape = new int[NoteShape.values().length];
    public static final int[] $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape$;

    static
    {
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape[NoteShape.CIRCLE.ordinal()] = 1;
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape[NoteShape.LINE_UP.ordinal()] = 2;
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape[NoteShape.LINE_DOWN.ordinal()] = 3;
        // A second table, filled with the same three entries.
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape$ = new int[NoteShape.values().length];
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape$[NoteShape.CIRCLE.ordinal()] = 1;
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape$[NoteShape.LINE_UP.ordinal()] = 2;
        $SwitchMap$com$dradario$guitar$ui$game$notes$NoteShape$[NoteShape.LINE_DOWN.ordinal()] = 3;
    }

    public NoteModeSwitchMap()
    {
    }
}
