/*
 * Drawables for the scroll bar's track and thumb; the bar takes its size from the track.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class ScrollBarConfig {

    public Drawable trackDrawable;
    public Drawable thumbDrawable;
    public boolean reversed;

    public ScrollBarConfig() {
    }

}
