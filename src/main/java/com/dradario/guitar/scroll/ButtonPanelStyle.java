/*
 * Holds the shared look for ButtonPanel buttons: the up background, the label font and color, and
 * the distance-field shader that is set on each label.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class ButtonPanelStyle {
    public Drawable background;
    public BitmapFont font;
    public Color fontColor;
    public DistanceFieldShader labelFormat;
}
