/*
 * Draws the background's center nine-patch shifted vertically by the Y that the layout gives
 * bgCenter. That Y is read from the screen on every draw, while x, width and height are used as
 * passed in.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

final class FretboardDrawable extends NinePatchDrawable
{
    final ChordsFindScreen screen;

    FretboardDrawable(ChordsFindScreen paramChordsFindScreen, NinePatch paramNinePatch) {

        super(paramNinePatch);
        screen = paramChordsFindScreen;
    }

    @Override
    public final void draw(Batch paramBatch, float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
    {
        super.draw(paramBatch, paramFloat1, paramFloat2 + screen.bgCenterData.getY(), paramFloat3, paramFloat4);
    }
}
