/*
 * Mutable style holder to fill before constructing a CongratsDialog, which reads the check, star
 * and icon drawables, the two button drawables and the button font, the separator image, the large
 * and small fonts and the labelStyle shader.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

/**
 * Contains style settings specific to {@link CongratsDialog}.
 */
public final class CongratsDialogStyle {
    public Drawable titleBackground;

    public Drawable iconDrawable;

    public Drawable iconBackground;

    public Drawable buttonUp;

    public Drawable buttonDown;

    public Drawable separatorImage;

    public Drawable separatorDrawable;

    public Drawable checkDrawable;
    public Drawable starDrawable;

    public BitmapFont titleFont;

    public BitmapFont bodyFont;

    public BitmapFont largeFont;

    public BitmapFont smallFont;

    public BitmapFont buttonFont;

    public DistanceFieldShader labelStyle;

    public String labelText;

}
