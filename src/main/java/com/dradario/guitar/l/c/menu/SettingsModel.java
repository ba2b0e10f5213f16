/*
 * Persistent menu settings read and written by MenuPresenterImpl: handedness, strumming,
 * instrument, more-apps state, app-click state and a click counter.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;

public abstract interface SettingsModel
{
    public abstract Handedness getHandedness()
    ;

    public abstract void setHandedness(Handedness musician)
    ;

    public abstract boolean isStrumming()
    ;

    public abstract void setStrumming(boolean enabled)
    ;

    public abstract GuitarType getInstrument()
    ;

    public abstract void setMoreAppsShown(boolean shown)
    ;

    public abstract boolean isMoreApps()
    ;

    /**
     * Together with isMoreApps(), decides whether attachView shows a missing-apps badge count or
     * 0.
     */
    public abstract boolean wasAppClicked()
    ;

    public abstract int getFacebookClicks()
    ;

    public abstract void setFacebookClicks(int clicks)
    ;
}
