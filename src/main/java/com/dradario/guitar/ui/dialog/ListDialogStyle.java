/*
 * Holds the public, mutable appearance settings that ListDialog reads once in its constructor:
 * sizes, backgrounds, the close button drawable and x offset, and the title's text, font, color
 * and shader.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public class ListDialogStyle {

    public Drawable headerBackground;
    public Drawable background;
    public Vector2 headerSize;
    public Vector2 listSize;
    public Drawable closeButton;
    public float closeButtonX;
    public BitmapFont titleFont;
    public String titleText;
    public DistanceFieldShader titleStyle;
    public Color titleColor;
}
