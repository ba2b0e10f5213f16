/*
 * Style for StyledList and its menu items. It adds to ItemStyle over, up and down backgrounds and
 * icons, selected and normal fonts, colors and offsets, a minor offset, and the label shader. It
 * also carries itemRegion, which StyledList draws behind each row container. itemCount and
 * itemHeight are plain values for whatever code reads them.
 */
package com.dradario.guitar.ui.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.guitar.ui.dialog.ItemStyle;

public final class StyledListStyle extends ItemStyle {
    public Drawable backgroundOver;
    public Drawable backgroundUp;
    public Drawable backgroundDown;
    public Drawable iconOver;
    public Drawable iconUp;
    public Drawable iconDown;

    public BitmapFont fontSelected;
    public BitmapFont fontNormal;

    public Color colorSelected;
    public Color colorNormal;

    public Vector2 offsetSelected;
    public Vector2 offsetNormal;
    public Vector2 offsetMinor;

    public DistanceFieldShader labelFormat;
    public TextureRegion itemRegion;
    public int itemCount;
    public float itemHeight;
}
