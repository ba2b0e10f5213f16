/*
 * Settings read by PageScroller's constructor: back and front drawables, slot count, and
 * side-swapping flag.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class PageScrollerConfig {

    public Drawable backDrawable;
    public Drawable frontDrawable;
    public int pageCount;
    public int spacing;
    public boolean reversed;

    public PageScrollerConfig() {
    }

}
