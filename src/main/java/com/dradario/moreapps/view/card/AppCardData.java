/*
 * A mutable style record read by AppCard: drawables, fonts, colours, a distance-field shader and
 * two image URLs, most of them public fields set directly. The getters for shader, iconUrl and
 * backgroundUrl throw an uninitialized-property exception while their field is null. Both URLs
 * must therefore be assigned before an AppCard is constructed, since its constructor reads them.
 * The hover and pressed drawables may stay null.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.dradario.core.effects.DistanceFieldShader;

import kotlin.jvm.internal.Intrinsics;

public final class AppCardData {
    public Drawable backgroundDrawable;
    public Drawable buttonDrawable;
    public Drawable iconDrawable;
    public BitmapFont titleFont;
    public BitmapFont descriptionFont;
    public Color titleColor;
    public Color descriptionColor;
    public DistanceFieldShader shader;
    /**
     * An empty string means no image is loaded; AppCard tests the length before using a URL, and
     * backgroundUrl is treated the same way.
     */
    public String iconUrl;
    public String backgroundUrl;
    private Drawable hoverDrawable;
    private Drawable pressedDrawable;

    /**
     * A null drawable is rejected with an exception, unlike the hover and pressed setters, which
     * accept null.
     */
    public final void setIconDrawable(Drawable drawable) {
        Intrinsics.checkParameterIsNotNull(drawable, "<set-?>");
        this.iconDrawable = drawable;
    }

    public final DistanceFieldShader getShader() {
        DistanceFieldShader shader = this.shader;
        if (shader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shader");
        }
        return shader;
    }

    public final String getIconUrl() {
        String iconUrl = this.iconUrl;
        if (iconUrl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iconUrl");
        }
        return iconUrl;
    }

    public final String getBackgroundUrl() {
        String backgroundUrl = this.backgroundUrl;
        if (backgroundUrl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundUrl");
        }
        return backgroundUrl;
    }

    public final void setHoverDrawable(Drawable drawable) {
        this.hoverDrawable = drawable;
    }

    public final Drawable getHoverDrawable() {
        return this.hoverDrawable;
    }

    public final void setPressedDrawable(Drawable drawable) {
        this.pressedDrawable = drawable;
    }

    public final Drawable getPressedDrawable() {
        return this.pressedDrawable;
    }
}
