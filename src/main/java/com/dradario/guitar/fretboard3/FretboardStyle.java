package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Adds the nut drawable to the inherited fretboard style.
 */
public final class FretboardStyle extends com.dradario.guitar.fretboard2.FretboardStyle {

    /** Drawable of the nut image */
    public Drawable background;

}
