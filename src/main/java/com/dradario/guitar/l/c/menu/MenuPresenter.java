/*
 * Contract for the main-menu presenter.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.bundle.Consumer;
import com.dradario.guitar.screen2.ScreenType;

/**
 * consume(ScreenType), inherited from Consumer, is the entry point for selecting a menu item.
 * attachView should be called first so that view updates have a target.
 */
public abstract interface MenuPresenter extends Consumer<ScreenType>
{
    public abstract boolean onBackPressed()
    ;

    public abstract void onChooseGuitarClicked()
    ;

    public abstract void toggleStrumming()
    ;

    public abstract void onFacebookClicked()
    ;

    public abstract void onHandednessClicked()
    ;

    /**
     * Stores the view and pushes the current settings into it.
     */
    public abstract void attachView(MenuView view)
    ;
}
