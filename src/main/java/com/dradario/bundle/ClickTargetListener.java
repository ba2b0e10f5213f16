/*
 * Click listener for scene2d actors that passes the event's target actor to a ButtonClickHandler.
 * A click is ignored when the handler is null or when Gdx.input.justTouched() returns true.
 */
package com.dradario.bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

public final class ClickTargetListener extends ClickListener {
    final ButtonClickHandler callback;

    ClickTargetListener(ButtonClickHandler handler) {
        super();
        this.callback = handler;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (!Gdx.input.justTouched() && callback != null) {
            callback.onClick(event.getTarget());
        }
    }
}
