/*
 * Viewport for portrait worlds, mirroring the landscape variant. When the world is taller than
 * wide and the screen is wider than tall, it swaps the screen sides. It sizes the viewport from
 * the screen width times the world's height-to-width ratio and keeps the leftover height in
 * extraSpace2. apply then places the camera vertically using that extra height. getAspectRatio and
 * getCenterOffset report these vertical values instead of the parent's horizontal ones.
 */
package com.dradario.core.util;

import com.badlogic.gdx.math.Vector2;

public final class PortraitViewport extends RatioFitViewport
{
    protected float screenRatio2;
    protected float worldRatio;
    protected int   extraSpace2;
    /**
     * Holds the computed viewport height, not the raw screen height. The update parameter with the
     * same name hides this field, which is why the code uses this.
     */
    protected int   screenHeight;
    protected float centerFactor = 0.5F;

    public PortraitViewport()
    {
        this(1.0F, 1.0F);
    }

    private PortraitViewport(float aspectRatio, float center, float centerFactor)
    {
        super(aspectRatio, center);
    }

    private PortraitViewport(float aspectRatio, float center)
    {
        this(1.0F, 1.0F, 0.5F);
    }

    @Override
    public final void update(int screenWidth, int screenHeight, boolean centerCamera)
    {
        int width  = (int)getWorldWidth();
        int height = (int)getWorldHeight();
        //noinspection SuspiciousNameCombination
        if (width < height && screenWidth > screenHeight)
        {
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        // Example: world 900x1600 on a 1080x2400 screen gives a screenRatio2 of 2.222. The
        // viewport height is 1080 * 1.778 = 1920, and extraSpace2 is |1600 - 900 * 2.222| = 400.
        this.screenRatio2 = screenHeight / (float)screenWidth;
        this.screenHeight = (int)(screenWidth * this.worldRatio);
        this.extraSpace2 = (int)Math.abs(height - width * this.screenRatio2);
        super.update(screenWidth, this.screenHeight, centerCamera);
    }

    @Override
    public final void apply(boolean centerCamera)
    {
        super.apply(centerCamera);
        // Runs whatever the value of centerCamera; with the example above, y becomes (1600 + 400)
        // * 0.5 = 1000.
        getCamera().position.y = (getWorldHeight() + this.extraSpace2) * this.centerFactor;
    }

    @Override
    public final Vector2 unproject(Vector2 screenCoords)
    {
        return super.unproject(screenCoords);
    }

    @Override
    protected final void updateAspectRatio(float worldWidth, float worldHeight)
    {
        // Stores height over width, the inverse of the parent's ratio; for example, a 900x1600
        // world gives 1.778. The parent's aspectRatio field is left unchanged.
        this.worldRatio = worldHeight / worldWidth;
    }

    @Override
    public final float getAspectRatio()
    {
        return this.worldRatio;
    }

    @Override
    public final float getCenterOffset()
    {
        return this.extraSpace2 * 0.5F;
    }
}
