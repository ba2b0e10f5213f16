package com.dradario.guitar.support;

import com.badlogic.gdx.utils.Align;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.screen2.BaseScreen;
import com.dradario.guitar.screen2.ScreenType;

/**
 * Class provides method wrappers to determine if current screen has a banner visible and which parts of the screen
 * it occupies to evade overlapping.
 */
public final class BannerHelper {

    /**
     * Checks if current screen has a banner at all.
     *
     * @return true if has banner, false otherwise
     */
    public static boolean hasBanner(BaseScreen screen) {
        // Only these four screen types lack a banner; every other ScreenType, including any added
        // later, counts as having one.
        final ScreenType s = screen.screenType();
        return ScreenType.CHOOSE_GUITAR != s && ScreenType.SPLASH != s && ScreenType.PRELOADER != s
                && ScreenType.MAIN_MENU != s;
    }

    /**
     * Queries bit mask of sides occupied by the banner.
     * @param screen the screen. {@link #hasBanner(BaseScreen)} should return true for this screen
     * @return bit mask of occupied sides: 2 and 4 are vertical sides, 8 and 16 are horizontal sides
     */
    public static int getBannerMode(BaseScreen screen) {
        // Callers of the offset getters must check hasBanner first, because this throws for
        // banner-less screens.
        if (!hasBanner(screen)) {
            throw new IllegalArgumentException("Screen " + screen.getClass() + "doesn't have a banner");
        }
        // Order matters: the chords library always gets 8, even with the top setting on. Then the
        // top setting gives 2, chords-find gives 2, and otherwise handedness picks 8 or 16.
        // Exactly one bit is ever set.
        return (ScreenType.CHORDS_LIB == screen.screenType())
                ? Align.left
                : screen.getGame().settings.isBannerOnTop() ? Align.top
                : (ScreenType.CHORDS_FIND == screen.screenType())
                ? Align.top
                : (Handedness.RIGHT_HANDED == screen.getFeatureSet()) ? Align.left : Align.right;
    }

    /**
     * Get offset on x-axis, from which elements may safely be displayed not to interfere
     * with banner.
     *
     * @return 90 if the banner occupies a horizontal side, or design width if elements
     * can occupy whole width of a screen
     */
    public static float getBannerOffsetX(BaseScreen screen) {
        final int mode = getBannerMode(screen);
        final boolean leftMode = 0 != (mode & Align.left);
        final boolean rightMode = 0 != (mode & Align.right);
        return (leftMode || rightMode) ? 90.0F : GuitarGame.width;
    }

    /**
     * Get offset on y-axis, from which elements may safely be displayed not to interfere
     * with banner.
     *
     * @return 90 if the banner occupies a vertical side, or design height if elements
     * can occupy whole height of a screen
     */
    public static float getBannerOffsetY(BaseScreen screen) {
        final int mode = getBannerMode(screen);
        // getBannerMode never returns Align.bottom, so only Align.top yields the 90 offset.
        final boolean topMode = 0 != (mode & Align.top);
        final boolean bottomMode = 0 != (mode & Align.bottom);
        return (topMode || bottomMode) ? 90.0F : GuitarGame.height;
    }
}
