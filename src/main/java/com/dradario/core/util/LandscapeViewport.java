/*
 * Viewport for landscape worlds. It treats a portrait screen as if it were rotated, sizes itself
 * from the screen height and the world aspect ratio, and records the leftover width in extraSpace
 * for centring.
 */
package com.dradario.core.util;

/**
 * This viewport uses aspect ratio of the provided world size and scales it accordingly to the screen size.
 */
public class LandscapeViewport extends RatioFitViewport
{
    public LandscapeViewport()
    {
    }

    public LandscapeViewport(float aspectRatio, float center)
    {
        super(aspectRatio, center);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera)
    {
        int width  = (int)getWorldWidth();
        int height = (int)getWorldHeight();
        //noinspection SuspiciousNameCombination
        if (width > height && screenWidth < screenHeight)
        {
            // The sides are swapped only when the world is wider than tall and the screen is
            // taller than wide; for example, 1080x1920 is treated as 1920x1080.
            int tmp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = tmp;
        }
        // Example: world 1600x900 on a 2400x1080 screen gives a screenRatio of 2.222. scaledWidth
        // is 1080 * 1.778 = 1920, and extraSpace is |1600 - 900 * 2.222| = 400. On a 1920x1080
        // screen, extraSpace is 0.
        this.screenRatio = screenWidth / (float)screenHeight;
        this.scaledWidth = (int)(screenHeight * getAspectRatio());
        this.extraSpace = (int)Math.abs(width - height * this.screenRatio);
        super.update(this.scaledWidth, screenHeight, centerCamera);
    }

    @Override
    public void apply(boolean centerCamera)
    {
        super.apply(centerCamera);
        if (centerCamera)
        {
            // Applied only when centring; with the example above, x becomes (1600 + 400) / 2 =
            // 1000 instead of 800.
            getCamera().position.x = 0.5F * (getWorldWidth() + getExtraSpace());
        }
    }
}
