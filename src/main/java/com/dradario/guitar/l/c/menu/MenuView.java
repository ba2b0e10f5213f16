/*
 * Screen-side contract that MenuPresenterImpl drives: bundle purchase actions, menu setup,
 * navigation and the settings widgets.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.screen2.ScreenType;

import java.util.List;

public abstract interface MenuView
{
    public abstract boolean isBundleReady()
    ;

    public abstract void onRestoreBundle()
    ;

    public abstract void onBuyBundle()
    ;

    public abstract void purchaseBundle()
    ;

    public abstract void setGuitarName(String name)
    ;

    public abstract void openChooseGuitar()
    ;

    /**
     * MenuPresenterImpl passes the missing-apps badge count, or 0, as the second argument.
     */
    public abstract void setupChordsView(List<? extends ScreenType> items, int position)
    ;

    public abstract void openChordsMode()
    ;

    public abstract void openSoloMode()
    ;

    public abstract void openMoreApps()
    ;

    public abstract void openChordsLib()
    ;

    public abstract void openChordsFind()
    ;

    public abstract void setCheckboxChecked(boolean checked)
    ;

    public abstract void setMusicianHand(Handedness hand)
    ;
}
