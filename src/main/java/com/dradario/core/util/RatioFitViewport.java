/*
 * FitViewport that keeps an aspect ratio in step with the world size. Each world-size setter
 * defers to the parent and then calls updateAspectRatio, which subclasses may override. Subclasses
 * fill screenRatio, scaledWidth and extraSpace in update. getCenterOffset and getContentWidth then
 * derive from extraSpace.
 */
package com.dradario.core.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class RatioFitViewport extends FitViewport
{
    protected float screenRatio;
    protected float aspectRatio;
    protected int   scaledWidth;
    protected int   extraSpace;

    public RatioFitViewport()
    {
        super(1.0F, 1.0F);
    }

    public RatioFitViewport(float aspectRatio, float center)
    {
        // The two values go to FitViewport as the world width and height.
        super(aspectRatio, center);
    }

    @Override
    public Vector2 unproject(Vector2 screenCoords)
    {
        return super.unproject(screenCoords);
    }

    @Override
    public void setWorldSize(float worldWidth, float worldHeight)
    {
        super.setWorldSize(worldWidth, worldHeight);
        updateAspectRatio(worldWidth, worldHeight);
    }

    @Override
    public void setWorldWidth(float worldWidth)
    {
        super.setWorldWidth(worldWidth);
        updateAspectRatio(worldWidth, getWorldHeight());
    }

    @Override
    public void setWorldHeight(float worldHeight)
    {
        super.setWorldHeight(worldHeight);
        updateAspectRatio(getWorldWidth(), worldHeight);
    }

    protected void updateAspectRatio(float worldWidth, float worldHeight)
    {
        // Width over height; for example, 1600x900 gives 1.778. A zero height gives Infinity, or
        // NaN when both are zero.
        this.aspectRatio = worldWidth / worldHeight;
    }

    public float getAspectRatio()
    {
        return this.aspectRatio;
    }

    public final int getExtraSpace()
    {
        return this.extraSpace;
    }

    public float getCenterOffset()
    {
        // Half the extra space, the offset that centres content within it.
        return 0.5F * this.extraSpace;
    }

    public final float getContentWidth()
    {
        // For example, a world width of 1600 with an extraSpace of 400 gives 1200.
        return getWorldWidth() - this.extraSpace;
    }
}
