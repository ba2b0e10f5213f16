/*
 * Static accessors that each forward to one TutorialHandView static getter and return its shared
 * value; callers pass a ThemeKt instance as the first argument.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.graphics.Color;

final class ThemeKt {

    private ThemeKt() {
    }

    public ThemeKt(byte b) {
        this();
    }

    /**
     * Returns TutorialHandView.getSlideDistance(); the accessors below follow the same single-call
     * pattern.
     */
    public static final float getCardWidth(ThemeKt companion) {
        return TutorialHandView.getSlideDistance();
    }

    public static final float getSidePadding(ThemeKt companion) {
        return TutorialHandView.getFullAlpha();
    }

    public static final float getTitleMargin(ThemeKt companion) {
        return TutorialHandView.getScaleUp();
    }

    public static final float getButtonHeight(ThemeKt companion) {
        return TutorialHandView.getMoveDuration();
    }

    public static final float getLabelSpacing(ThemeKt companion) {
        return TutorialHandView.getFadeTime();
    }

    public static final float getIconSize(ThemeKt companion) {
        return TutorialHandView.getScaleDown();
    }

    /**
     * Returns the int from TutorialHandView.getRepeatCount().
     */
    public static final int getColumnCount(ThemeKt companion) {
        return TutorialHandView.getRepeatCount();
    }

    public static final String getThemeName(ThemeKt companion) {
        return TutorialHandView.getRating();
    }

    /**
     * Both colours come from TutorialHandView: getShadowColor here and getDimColor below.
     */
    public static final Color getPrimaryColor(ThemeKt companion) {
        return TutorialHandView.getShadowColor();
    }

    public static final Color getSecondaryColor(ThemeKt companion) {
        return TutorialHandView.getDimColor();
    }
}
