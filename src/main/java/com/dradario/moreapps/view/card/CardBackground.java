/*
 * A drawable that draws a background stretched over the whole area and, on top of it, an image at
 * its own minimum size, pinned to the top-left corner. The minimum size is the larger of the two
 * parts in each dimension, computed once in the constructor. A later setImage therefore does not
 * change it.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class CardBackground extends BaseDrawable {
    private final Drawable background;
    private Drawable image;

    public final void setImage(Drawable drawable) {
        Intrinsics.checkParameterIsNotNull(drawable, "<set-?>");
        this.image = drawable;
    }

    // The image is drawn at its min size, anchored to the top left corner.
    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        this.background.draw(batch, x, y, width, height);
        // The y is chosen so that the image's top meets the area's top: with y 0, height 400 and
        // an image minimum height of 100, the image covers y 300 to 400.
        this.image.draw(batch, x, y + height - this.image.getMinHeight(), this.image.getMinWidth(), this.image.getMinHeight());
    }

    public CardBackground(Drawable background, Drawable image) {
        Intrinsics.checkParameterIsNotNull(background, "bg");
        Intrinsics.checkParameterIsNotNull(image, "image");
        this.background = background;
        this.image = image;
        // Example: an image 300 wide and a background 200 wide give a minimum width of 300.
        setMinWidth(Math.max(this.image.getMinWidth(), this.background.getMinWidth()));
        setMinHeight(Math.max(this.image.getMinHeight(), this.background.getMinHeight()));
    }
}
