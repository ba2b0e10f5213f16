package com.dradario.guitar.screen.widget;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Look of a LogoView: the banner area's background, the logo in its middle, and the side it
 * takes (Align bits, as BannerHelper gives them).
 */
public final class LogoStyle {
    public Drawable background;
    public Drawable logo;
    public int align;
}
