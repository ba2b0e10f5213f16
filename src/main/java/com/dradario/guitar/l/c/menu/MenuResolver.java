package com.dradario.guitar.l.c.menu;

public abstract interface MenuResolver
{
    public abstract void showExitDialog()
    ;

    public abstract void openFacebookPage()
    ;

    /**
     * Badge count for the more-apps row. It is used only while no app was clicked and more-apps is
     * not marked.
     */
    public abstract int countMissingApps()
    ;
}
