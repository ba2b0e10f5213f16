/*
 * Lookup table from a ScreenType ordinal to the case numbers 1 to 5 used in
 * MenuPresenterImpl.consume.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.guitar.screen2.ScreenType;

public final class MenuItemSwitchMap
{
    public static final int[] $SwitchMap$com$dradario$guitar$ui$screens$ScreenType = new int[ScreenType.values().length];

    static
    {
        // The order here, CHORDS_MODE 1 through CHORDS_FIND 5, must match the cases in consume. A
        // ScreenType not listed maps to 0 and is ignored.
        $SwitchMap$com$dradario$guitar$ui$screens$ScreenType[ScreenType.CHORDS_MODE.ordinal()] = 1;
        $SwitchMap$com$dradario$guitar$ui$screens$ScreenType[ScreenType.SOLO_MODE.ordinal()] = 2;
        $SwitchMap$com$dradario$guitar$ui$screens$ScreenType[ScreenType.MORE_APPS.ordinal()] = 3;
        $SwitchMap$com$dradario$guitar$ui$screens$ScreenType[ScreenType.CHORDS_LIB.ordinal()] = 4;
        $SwitchMap$com$dradario$guitar$ui$screens$ScreenType[ScreenType.CHORDS_FIND.ordinal()] = 5;
    }

    public MenuItemSwitchMap()
    {
    }
}
