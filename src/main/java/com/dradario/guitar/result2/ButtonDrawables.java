package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Holder for four button state drawables; unset fields stay null.
 */
public final class ButtonDrawables {
    public Drawable upDrawable;
    public Drawable downDrawable;
    public Drawable checkedDrawable;
    public Drawable disabledDrawable;
}
