/*
 * Shows a rating out of three with three star actors, each disabled, half or enabled. setRating
 * rounds a fractional rating to half stars, while setStarState and addStarAction address one star
 * by index, with 0 as the left star. Each size change spreads the stars again from the left edge
 * to the right edge.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class RatingStars extends Group {
    public static final Companion Companion = new Companion();

    /**
     * Upper bound checked by setRating, matching the three star fields.
     */
    private static int maxCount = 3;
    private final StarImage leftStar;
    private final StarImage middleStar;
    private final StarImage rightStar;

    public RatingStars(Drawable disabled,
                       Drawable enabledHalf,
                       Drawable enabled,
                       Vector2 starSize) {
        this.leftStar = new StarImage(disabled, enabledHalf, enabled, starSize);
        this.middleStar = new StarImage(disabled, enabledHalf, enabled, starSize);
        this.rightStar = new StarImage(disabled, enabledHalf, enabled, starSize);

        addActor(leftStar);
        addActor(middleStar);
        addActor(rightStar);
    }

    public final void setRating(float f) {
        // Both checks run before any star changes, so a rejected rating leaves the display as it
        // was. NaN fails both comparisons and is not rejected.
        if (f < 0) {
            throw new IllegalArgumentException("count must be positive");
        }
        if (f > Companion.getMaxCount(Companion)) {
            throw new IllegalArgumentException("count must be <= " + Companion.getMaxCount(Companion));
        }
        // The ranges split at quarter points, rounding to the nearest half star: 2.6 gives two
        // full stars and a half, and 1.2 gives one full star.
        if (2.75f <= f && f <= 3.0f) {
            this.leftStar.setStarState(StarState.ENABLED);
            this.middleStar.setStarState(StarState.ENABLED);
            this.rightStar.setStarState(StarState.ENABLED);
        } else if (2.25f <= f && f < 2.75f) {
            this.leftStar.setStarState(StarState.ENABLED);
            this.middleStar.setStarState(StarState.ENABLED);
            this.rightStar.setStarState(StarState.HALF);
        } else if (1.75f <= f && f < 2.25f) {
            this.leftStar.setStarState(StarState.ENABLED);
            this.middleStar.setStarState(StarState.ENABLED);
            this.rightStar.setStarState(StarState.DISABLED);
        } else if (1.25f <= f && f < 1.75f) {
            this.leftStar.setStarState(StarState.ENABLED);
            this.middleStar.setStarState(StarState.HALF);
            this.rightStar.setStarState(StarState.DISABLED);
        } else if (0.75f <= f && f < 1.25f) {
            this.leftStar.setStarState(StarState.ENABLED);
            this.middleStar.setStarState(StarState.DISABLED);
            this.rightStar.setStarState(StarState.DISABLED);
        } else {
            this.leftStar.setStarState(StarState.HALF);
            this.middleStar.setStarState(StarState.DISABLED);
            this.rightStar.setStarState(StarState.DISABLED);
        }
    }

    public final void reset() {
        this.leftStar.setStarState(StarState.DISABLED);
        this.middleStar.setStarState(StarState.DISABLED);
        this.rightStar.setStarState(StarState.DISABLED);
    }

    public final void setStarState(int index, StarState state) {
        // 0 is the left star, 1 the middle and 2 the right; any other index throws.
        switch (index) {
            case 0:
                this.leftStar.setStarState(state);
                return;
            case 1:
                this.middleStar.setStarState(state);
                return;
            case 2:
                this.rightStar.setStarState(state);
                return;
            default:
                throw new IllegalArgumentException("index must be in [0,2] range!");
        }
    }

    /**
     * Actions run on the chosen star actor alone, not on the whole group.
     */
    public final void addStarAction(int index, Action action) {
        switch (index) {
            case 0:
                this.leftStar.addAction(action);
                return;
            case 1:
                this.middleStar.addAction(action);
                return;
            case 2:
                this.rightStar.addAction(action);
                return;
            default:
                throw new IllegalArgumentException("index must be in [0,2] range!");
        }
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
        this.leftStar.setX(0.0f);
        this.middleStar.setX((getWidth() - this.leftStar.getWidth()) * 0.5f);
        this.rightStar.setX(getWidth() - this.leftStar.getWidth());
    }

    /**
     * getMaxCount ignores its argument and returns the shared maxCount.
     */
    static final class Companion {

        public static final int getMaxCount(Companion companion) {
            return RatingStars.maxCount;
        }
    }
}
