/*
 * A button style that sets only the up drawable and carries a ProgressRing, returned by
 * getProgressRing to whichever widget uses this style.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.guitar.fretboard2.ProgressRing;

public final class ProgressButtonStyle extends Button.ButtonStyle {

    private final ProgressRing progressRing;

    public ProgressButtonStyle(Drawable up, ProgressRing progressRing) {
        this.progressRing = progressRing;
        this.up = up;
    }

    public final ProgressRing getProgressRing() {
        return progressRing;
    }
}
