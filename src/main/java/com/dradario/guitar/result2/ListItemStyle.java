/*
 * Public, mutable style for SongListItem rows, extending ItemStyle. SongListItem reads these
 * fields directly while it builds a row, so every field it dereferences must be set before then.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.guitar.fretboard2.ProgressRing;
import com.dradario.guitar.ui.dialog.ItemStyle;

public final class ListItemStyle extends ItemStyle {
    public Drawable upDrawable;
    public Drawable downDrawable;
    public Drawable checkedDrawable;
    /**
     * Background of the lock button on bundle-locked rows; separatorDrawable is that button's
     * icon.
     */
    public Drawable disabledDrawable;
    public Drawable lockDrawable;
    public Drawable playDrawable;
    public BitmapFont titleFont;
    public Color titleColor;
    public BitmapFont subtitleFont;
    public Color subtitleColor;
    public Drawable separatorDrawable;
    public Drawable newBadgeDrawable;
    public Color lockedColor;
    public Color freeColor;
    public BitmapFont scoreFont;
    public Vector2 starOffset;
    public Drawable starDrawable;
    public Drawable starFilledDrawable;
    public Drawable starEmptyDrawable;
    /**
     * The ring given to each ProgressIndicator built for a song that is not downloaded.
     */
    public ProgressRing pressEffect;
    public Vector2 iconSize;
    public Vector2 iconOffset;
    public DistanceFieldShader textFormatter;
}
