/*
 * Forwards a click on the purchase dialog's close image to that dialog's event listener as
 * onClosed, reading the listener through PurchaseDialog.getListener.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Listener for close button of dialog
 */
public final class CloseClickListener extends ClickListener {

    final PurchaseDialog dialog;

    CloseClickListener(PurchaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        PurchaseDialog.getListener(dialog).onClosed();
    }

}
