package com.dradario.guitar.l.c.menu;

public abstract interface MenuResolver
{
    public abstract void onResume()
    ;

    public abstract void onPause()
    ;

    /**
     * Start position for the menu list. It is used only while no app was clicked and more-apps is
     * not marked.
     */
    public abstract int getInitialPosition()
    ;
}
