/*
 * Group that clips its children to its own bounds by pushing a scissor rectangle computed by the
 * stage.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class ScissorGroup extends Group {
    private final Rectangle scissor = new Rectangle();
    private final Rectangle bounds = new Rectangle();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        bounds.set(getX(), getY(), getWidth(), getHeight());
        getStage().calculateScissors(bounds, scissor);

        // Flushing before the push keeps earlier batched draws from being clipped, and flushing
        // before the pop makes children render inside the clip; if the scissor area is empty,
        // nothing is drawn.
        if (batch != null) batch.flush();
        if (ScissorStack.pushScissors(scissor)){
            super.draw(batch, parentAlpha);
            if (batch != null) batch.flush();
            ScissorStack.popScissors();
        }
    }
}
