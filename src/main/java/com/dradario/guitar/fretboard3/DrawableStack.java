/*
 * Drawable that stacks three drawables vertically at their minimum sizes: bottom at the origin,
 * middle just above it, and top at the upper edge of the combined minimum height.
 */
package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class DrawableStack extends BaseDrawable {

    private final Drawable middleDrawable;
    private final Drawable topDrawable;
    private final Drawable bottomDrawable;

    public DrawableStack(final Drawable middleDrawable, final Drawable topDrawable, final Drawable bottomDrawable) {
        this.middleDrawable = middleDrawable;
        this.topDrawable = topDrawable;
        this.bottomDrawable = bottomDrawable;

        // The width counts only the top and bottom parts, not the middle. The height is the sum of
        // all three, e.g. 10 + 20 + 10 gives 40.
        setMinWidth(Math.max(topDrawable.getMinWidth(), bottomDrawable.getMinWidth()));
        setMinHeight(topDrawable.getMinHeight() + middleDrawable.getMinHeight() + bottomDrawable.getMinHeight());
    }

    @Override
    public final void draw(final Batch batch, final float x, final float y, final float width, final float height) {
        // The width and height passed in are ignored, and each part is drawn from x at its own
        // minimum size. With a total of 40 and a top of 10, the top starts at y + 30.
        topDrawable.draw(batch, x, y + getMinHeight() - topDrawable.getMinHeight(), topDrawable.getMinWidth(), topDrawable.getMinHeight());
        bottomDrawable.draw(batch, x, y, bottomDrawable.getMinWidth(), bottomDrawable.getMinHeight());
        middleDrawable.draw(batch, x, y + bottomDrawable.getMinHeight(), middleDrawable.getMinWidth(), middleDrawable.getMinHeight());
    }

}
