/*
 * Plain holder of the fonts, colors and drawables that TutorialDialog reads once in its
 * constructor: the background and three carousel images, the label font, color and shader, and the
 * normal and pressed button drawables.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class TutorialDialogStyle {
    public DistanceFieldShader fontSpec;
    public BitmapFont font;
    public Color fontColor;
    public Drawable background;
    public Drawable rightDrawable;
    public Drawable leftDrawable;
    public Drawable centerDrawable;
    public Drawable buttonDrawable;
    public Drawable buttonPressedDrawable;
}
