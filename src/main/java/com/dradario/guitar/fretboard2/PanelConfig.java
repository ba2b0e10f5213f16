/*
 * Settings read once by the ButtonPanel constructor: layout flags, column size, orientation and
 * bounds, the background and button drawables, fonts and text shader.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

public final class PanelConfig {
    public int flags;
    public int columnSize;
    public Drawable upDrawable;
    public Drawable checkedDrawable;
    /**
     * Becomes the button group's minimum checked count, not an item limit.
     */
    public int capacity;
    public int orientation;
    public Bounds bounds;
    public Drawable backgroundDrawable;
    public BitmapFont primaryFont;
    public BitmapFont secondaryFont;
    public DistanceFieldShader textStyle;
}
