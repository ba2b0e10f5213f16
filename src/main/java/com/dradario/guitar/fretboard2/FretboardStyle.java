package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

/**
 * A style holder for FretboardGroup: the board and badge drawables, badge font, colour and shader,
 * and the string and fret counts, where fretCount must be above 0.
 */
public class FretboardStyle {
    public Drawable upDrawable;
    public Drawable downDrawable;
    public Drawable highlightDrawable;
    public BitmapFont font;
    public int stringCount;
    public int fretCount;
    public Color color;
    public DistanceFieldShader textStyle;
}
