/*
 * Visual settings SongCell reads while building a row: backgrounds for its unlock, learn and play
 * buttons, a lock icon, fonts and colours for title and button text, and the distance-field shader
 * given to each label.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.guitar.ui.dialog.ItemStyle;

public final class SongCellStyle extends ItemStyle {

    public Drawable unlockBackground;
    public Drawable playBackground;
    public Drawable lockIcon;
    public Drawable learnBackground;

    public BitmapFont labelFont;
    public Color labelColor;

    public BitmapFont buttonFont;
    public Color buttonColor;

    public Vector2 labelOffset;
    public Vector2 buttonOffset;

    public DistanceFieldShader textStyle;

}
