package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

/**
 * Style for {@link ScoreWidget}: background image, label font, label color and the label's shader.
 */
public final class ScoreWidgetStyle {
    public Drawable background;
    public BitmapFont font;
    public Color fontColor;
    /**
     * Despite the name, this is passed to the label's setShader.
     */
    public DistanceFieldShader layout;
}
