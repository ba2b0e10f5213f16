/*
 * Plain style holder read by LabeledBanner: the two drawables it swaps between, the label font,
 * colour and shader, and the banner height.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class BannerStyle {
    public Drawable upDrawable;
    public Drawable downDrawable;
    public BitmapFont font;
    public Color color;
    public DistanceFieldShader textStyle;
    public float height;

}
