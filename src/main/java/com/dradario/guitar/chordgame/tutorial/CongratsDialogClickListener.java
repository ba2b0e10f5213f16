/*
 * Click handler for the congrats dialog's ok button that calls reloadContent on the dialog's
 * Refreshable.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.bundle.Refreshable;

public final class CongratsDialogClickListener extends ClickListener {

    final CongratsDialog owner;

    CongratsDialogClickListener(CongratsDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Ignores a click in the same frame a new touch began (Gdx.input.justTouched()); with a
        // null listener a click also does nothing.
        if (!Gdx.input.justTouched()) {
            Refreshable listener = CongratsDialog.getListener(this.owner);
            if (listener != null) {
                listener.reloadContent();
            }
        }
    }
}
