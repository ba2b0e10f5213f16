/*
 * Sends a click on the next button to the dialog's listener as onPlay, which moves the tutorial
 * one page forward. A click is dropped when Gdx reports that the screen was just touched in the
 * same frame.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class NextClickListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (!Gdx.input.justTouched())
            TutorialDialog.getListener(this.dialog).onPlay();
    }

    public NextClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    final TutorialDialog dialog;
}
