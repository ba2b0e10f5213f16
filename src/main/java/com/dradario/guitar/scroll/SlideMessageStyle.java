/*
 * Holds the look of a SlideMessage: the icon image, the label font and color, and the label's
 * distance-field shader.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class SlideMessageStyle {
    public Drawable background;
    public BitmapFont font;
    public Color fontColor;
    public DistanceFieldShader labelFormat;
}
