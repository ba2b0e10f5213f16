/*
 * Forwards a click on the purchase dialog's buy button to that dialog's listener as onBuyClicked.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener for buy button of dialog
 */
public final class PurchaseClickListener extends ClickListener {

    final PurchaseDialog dialog;

    public PurchaseClickListener(PurchaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Ignores the click when a touch went down in this same frame, so only a press that began
        // in an earlier frame triggers onBuyClicked.
        if (!Gdx.input.justTouched()) {
            PurchaseDialog.getListener(dialog).onBuyClicked();
        }
    }

}
