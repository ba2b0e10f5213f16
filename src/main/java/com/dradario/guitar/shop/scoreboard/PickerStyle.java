/*
 * A label style extended with a background drawable, which the picker uses as its row highlight,
 * and a distance-field shader applied to both the letter and sharp labels.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class PickerStyle extends LabelStyle {
    public Drawable background;
        /* font of the sharp sign */
    public BitmapFont sharpFont;
    public DistanceFieldShader textEffect;
}
