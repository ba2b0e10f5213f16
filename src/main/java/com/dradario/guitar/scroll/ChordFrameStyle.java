package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

/**
 * Frames of the note cards by the note's first letter (A to F, frameOther for the rest), the
 * label font and its shader.
 */
public final class ChordFrameStyle {
    public Drawable frameA;
    public Drawable frameB;
    public Drawable frameC;
    public Drawable frameD;
    public Drawable frameE;
    public Drawable frameF;
    public Drawable frameOther;
    public BitmapFont font;
    public DistanceFieldShader labelFormat;
}
