/*
 * Lookup table that turns a Handedness ordinal into a fixed case number: LEFT_HANDED gives 1 and
 * RIGHT_HANDED gives 2.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.guitar.fretboard.model.Handedness;

public final class HandednessSwitchMap
{
    public static final int[] $SwitchMap$com$dradario$guitar$fretboard$model$Handedness = new int[Handedness.values().length];

    static
    {
        // Any other Handedness constant keeps 0, which matches no case.
        $SwitchMap$com$dradario$guitar$fretboard$model$Handedness[Handedness.LEFT_HANDED.ordinal()] = 1;
        $SwitchMap$com$dradario$guitar$fretboard$model$Handedness[Handedness.RIGHT_HANDED.ordinal()] = 2;
    }

    public HandednessSwitchMap()
    {
    }
}
