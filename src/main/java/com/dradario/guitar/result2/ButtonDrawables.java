package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Holder for the note drawables: the circle and its glow, the line and its shadow; unset fields stay null.
 */
public final class ButtonDrawables {
    public Drawable circle;
    public Drawable circleGlow;
    public Drawable line;
    public Drawable lineShadow;
}
