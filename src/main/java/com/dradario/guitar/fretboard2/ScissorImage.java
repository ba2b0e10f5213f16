/*
 * Image that clips its own drawing to its bounds with a stage-computed scissor, so a drawable
 * scaled larger than the actor does not spill outside it.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Scaling;

import kotlin.jvm.internal.Intrinsics;

public final class ScissorImage extends Image {
    private final Rectangle scissor = new Rectangle();
    private final Rectangle bounds = new Rectangle();

    public ScissorImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
        // These checks throw if either argument is null, but only after the Image constructor has
        // already received them.
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        Intrinsics.checkParameterIsNotNull(scaling, "scaling");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        bounds.set(getX(), getY(), getWidth(), getHeight());
        getStage().calculateScissors(bounds, scissor);

        // Pending batch contents are flushed before the push and again before the pop so the clip
        // applies only to this image; a push that fails for an empty area skips drawing.
        if (batch != null) batch.flush();
        if (ScissorStack.pushScissors(scissor)){
            super.draw(batch, parentAlpha);
            if (batch != null) batch.flush();
            ScissorStack.popScissors();
        }
    }
}
