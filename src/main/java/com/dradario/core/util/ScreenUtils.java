package com.dradario.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * Utility class to work with the screen properties.
 */
public final class ScreenUtils
{
    /**
     * Get the screen size in width:height format, where the width is always greater then height.
     * @return
     *      the size of the screen in the 2D vector
     */
    public static Vector2 getScreenSize()
    {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        // For example, a 1080x2340 portrait screen gives (2340, 1080).
        return new Vector2(Math.max(width, height), Math.min(width, height));
    }

    /**
     * Scale float value between to other float values which more or equal to previous two but screen size must be smaller,
     * so new value will be projected relative to the requested world size.
     * E.g. worldWidth = 2000, screenWidth = 1000, the world value is 5, so new scaled value is: 5 * (2000 / 1000) = 10.
     * @param valueSize
     * Size that must be scaled
     * @param worldSize
     *      Size of world
     * @param screenSize
     *      Size of screen
     * @return
     *      Scaled integer value with width applied
     */
    public static int scaleValue(float valueSize, float worldSize, float screenSize)
    {
        // Math.round rounds half up, so 2.5 gives 3. A zero screenSize divides by zero in float:
        // Infinity rounds to Integer.MAX_VALUE, and a 0/0 NaN rounds to 0.
        return Math.round(worldSize / (1.0F * screenSize) * valueSize);
    }

    /**
     * Scale float value between to other float values which more or equal to previous two but screen size must be smaller,
     * so new value will be projected relative to the requested world size.
     * E.g. worldWidth = 2000, screenWidth = 1000, the world value is 5, so new scaled value is: 5 * (2000 / 1000) = 10.
     * Note, that the margin is subtracted from both sides of the screen size.
     * @param valueSize
     * Size that must be scaled
     * @param worldSize
     *      Size of world
     * @param screenSize
     *      Size of screen
     * @param margin
     *      Margin on each side of the screen
     * @return
     *      Scaled integer value on width applied
     */
    public static int scaleValueWithMargin(float valueSize, float worldSize, float screenSize, float margin)
    {
        // For example, worldSize 2000, screenSize 1000, margin 100, value 5: 2000 / 800 * 5 =
        // 12.5, which rounds to 13. When 2 * margin equals screenSize, the divisor is 0. A larger
        // margin makes the result negative.
        return Math.round(worldSize / (1.0F * screenSize - 2 * margin) * valueSize);
    }

    /**
     * Scale float value between to other float values which more or equal to previous two but screen size must be smaller,
     * so new value will be projected relative to the requested world size.
     * E.g. worldWidth = 2000, screenWidth = 1000, the world value is 5, so new scaled value is: 5 * (2000 / 1000) = 10.
     * @param valueSize
     * Size that must be scaled
     * @param worldSize
     *      Size of world
     * @param screenSize
     *      Size of screen
     * @return
     *      Scaled integer value on width applied
     */
    public static int scaleDimension(float valueSize, float worldSize, float screenSize)
    {
        // Same formula and rounding as scaleValue.
        return Math.round(worldSize / (1.0F * screenSize) * valueSize);
    }
}
