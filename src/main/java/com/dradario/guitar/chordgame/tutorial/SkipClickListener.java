/*
 * Forwards a click on the skip label to the dialog's listener as onPause. Unlike the next and
 * restart buttons, it does not check for a touch in the same frame.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class SkipClickListener extends ClickListener {
    @Override
    public final void clicked(InputEvent event, float x, float y) {
        TutorialDialog.getListener(this.dialog).onPause();
    }

    SkipClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    final TutorialDialog dialog;
}
