/*
 * Drawables that FeedbackGroup builds its images from. backDrawable and bottomDrawable may be
 * null.
 */
package com.dradario.guitar.feedback;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class DrawableSet {
    public Drawable frontDrawable;
    public Drawable backDrawable;
    public Drawable shadowDrawable;
    public Drawable bottomDrawable;
}
