/*
 * A scene2d Label that draws distance-field text with an optional drop shadow. Setting a
 * DistanceFieldLabelStyle swaps in a DistanceFieldFontCache, which reads this label's shader when
 * drawing. draw paints the background, then the shadow at an offset, then the text at the label's
 * position, using the one cache for both.
 */
package com.dradario.core.effects.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.core.effects.DistanceFieldShader;

import java.lang.reflect.Field;

public class DistanceFieldLabel extends Label {

    /**
     * Shared by every instance and filled anew on each draw, so it holds no state between calls.
     */
    private static final Color tempColor = new Color();

    /**
     * Package-private so DistanceFieldFontCache can read it; null draws with the batch's default
     * shader.
     */
    DistanceFieldShader shader;

    private boolean shadowEnabled;
    /**
     * One unit below the text by default.
     */
    private final Vector2 shadowOffset = new Vector2(0, -1);

    public DistanceFieldLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /**
     * Any other style, or a reflection failure, falls back to Label's own setStyle and its
     * ordinary font cache.
     */
    @Override
    public void setStyle(LabelStyle style){
        if (style == null) throw new IllegalArgumentException("style cannot be null.");
        if (style.font == null) throw new IllegalArgumentException("Missing LabelStyle font.");
        boolean success = false;
        if(style instanceof DistanceFieldLabelStyle){
            // Label keeps style and cache private, so they are replaced through reflection.
            try {
                Field field = Label.class.getDeclaredField("style");
                field.setAccessible(true);
                field.set(this, style);

                Field cacheField = Label.class.getDeclaredField("cache");
                cacheField.setAccessible(true);
                cacheField.set(this, new DistanceFieldFontCache(this,  style.font, style.font.usesIntegerPositions(), 0.125f));

                invalidateHierarchy();

                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!success) {
            super.setStyle(style);
        }
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        validate();
        Color tmp = tempColor.set(getColor());
        tmp.a *= parentAlpha;
        LabelStyle style = getStyle();
        BitmapFontCache cache = getBitmapFontCache();
        if (style.background != null) {
            batch.setColor(tmp.r, tmp.g, tmp.b, tmp.a);
            style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        if(shadowEnabled) {
            // The shadow starts from the font's own color with parentAlpha applied, then
            // multiplies in shadowColor, or fontColor for a plain LabelStyle.
            Color fontColor = new Color(style.font.getColor());
            fontColor.a *= parentAlpha;

            Color shadowColor = style instanceof DistanceFieldLabelStyle ?
                    ((DistanceFieldLabelStyle) style).shadowColor
                    :
                    style.fontColor;

            if (shadowColor != null) {
                fontColor.mul(shadowColor);
            }

            cache.tint(fontColor);
            // The shadow moves the shared cache, so the text below must set the position back
            // before drawing.
            cache.setPosition(getX() + shadowOffset.x, getY() + shadowOffset.y);
            cache.draw(batch, fontColor.a * tmp.a);
        }
        if (style.fontColor != null) tmp.mul(style.fontColor);
        cache.tint(tmp);
        cache.setPosition(getX(), getY());
        cache.draw(batch, tmp.a);
    }

    public final void setShader(DistanceFieldShader shader) {
        this.shader = shader;
    }
}
