/*
 * Stacks up to six images built from a DrawableSet into one scene2d group that ignores touch, and
 * animates them. The constructor sets each image's rest height and records those heights in two
 * PositionState objects. animateIn slides the front, side and lower images into place from 6 units
 * above while the back and second side images flare and fade. animateOut snaps everything back to
 * rest with no tweening. Every helper skips a null image, so the optional layers may be absent.
 */
package com.dradario.guitar.feedback;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public final class FeedbackGroup extends Group {
    private Image frontImage;
    private Image backImage;
    private Image shadowImage;
    private Image bottomImage;
    /**
     * Both side images use backDrawable and exist only when it is non-null.
     */
    private Image sideImageA;
    private Image sideImageB;
    /**
     * upperState holds the front and shadow rest heights. lowerState holds those of sideImageA and
     * bottomImage, or 0 when an image is absent.
     */
    private PositionState upperState;
    private PositionState lowerState;

    public FeedbackGroup(DrawableSet drawables) {
        frontImage = new Image(drawables.frontDrawable);
        backImage = new Image(drawables.frontDrawable);
        shadowImage = new Image(drawables.shadowDrawable);

        // Centre origins make the later scaleTo calls grow and shrink each image around its
        // middle.
        frontImage.setOrigin(Align.center);
        backImage.setOrigin(Align.center);
        shadowImage.setOrigin(Align.center);

        // Places the shadow's top 5 units below the group origin; a shadow 20 high rests at y =
        // -25.
        shadowImage.setY(-shadowImage.getHeight() - 5);
        // Children draw in the order they are added, so the shadow and bottom sit behind the back
        // and front images, and the side images draw on top.
        addActor(shadowImage);

        if (drawables.bottomDrawable != null) {
            bottomImage = new Image(drawables.bottomDrawable);
            bottomImage.setOrigin(Align.center);
            // Uses the same idea as the shadow but with a 23-unit gap; a bottom image 10 high
            // rests at y = -33.
            bottomImage.setY(-23f - bottomImage.getHeight());

            addActor(bottomImage);
        }

        addActor(backImage);
        addActor(frontImage);

        if (drawables.backDrawable != null) {
            sideImageA = new Image(drawables.backDrawable);
            sideImageB = new Image(drawables.backDrawable);

            sideImageA.setOrigin(Align.center);
            sideImageB.setOrigin(Align.center);

            sideImageA.setY(-18f);
            sideImageB.setY(-18f);

            addActor(sideImageA);
            addActor(sideImageB);
        }

        // Keeps the group and its images from catching input.
        setTouchable(Touchable.disabled);

        upperState = new PositionState();
        // A new Image sits at y = 0, so upperY is 0 here and slideInUpperImage starts the front
        // image at 6.
        upperState.upperY = frontImage.getY();
        upperState.lowerY = shadowImage.getY();

        lowerState = new PositionState();
        lowerState.upperY = sideImageA != null ? sideImageA.getY() : 0;
        lowerState.lowerY = bottomImage != null ? bottomImage.getY() : 0;
    }

    /**
     * Each helper clears any running actions first, so calling this again mid-animation restarts
     * the effect instead of stacking it.
     */
    public final void animateIn() {
        slideInUpperImage(frontImage, upperState);
        slideInUpperImage(sideImageA, lowerState);

        shrinkOutImage(backImage);
        shrinkOutImage(sideImageB);

        slideInLowerImage(shadowImage, upperState);
        slideInLowerImage(bottomImage, lowerState);
    }

    /**
     * Restores full alpha and rest height at once, and leaves the two flare images invisible at
     * scale 0.9.
     */
    public final void animateOut() {
        resetUpperImage(frontImage, upperState);
        resetUpperImage(sideImageA, lowerState);

        hideImage(backImage);
        hideImage(sideImageB);

        resetLowerImage(shadowImage, upperState);
        resetLowerImage(bottomImage, lowerState);
    }

    private static void slideInUpperImage(Image image, PositionState positionState) {
        if (image != null) {
            image.clearActions();

            // Drops to half alpha and jumps 6 units above rest. Then, over 0.55 s, it moves back
            // down while fading to full alpha. moveTo also pins x to 0.
            image.addAction(sequence(
                    alpha(0.5f),
                    parallel(
                            sequence(
                                    moveTo(0, positionState.upperY + 6, 0),
                                    moveTo(0, positionState.upperY + 0, 0.55f)
                            ),
                            alpha(1f, 0.55f)
                    )
            ));
        }
    }

    private static void resetUpperImage(Image image, PositionState positionState) {
        if (image != null) {
            image.clearActions();
            image.getColor().a = 1f;
            image.setY(positionState.upperY);
        }
    }

    private static void shrinkOutImage(Image image) {
        if (image != null) {
            image.clearActions();

            // Shows the image fully at 2.2 times its size at once. Then, over 0.55 s, it shrinks
            // to 0.9 while fading out, ending invisible.
            image.addAction(sequence(
                    alpha(1f),
                    scaleTo(2.2f, 2.2f),
                    parallel(alpha(0f, 0.55f), scaleTo(0.9f, 0.9f, 0.55f))
            ));
        }
    }

    private static void hideImage(Image image) {
        if (image != null) {
            image.clearActions();
            // Matches the end state of shrinkOutImage.
            image.getColor().a = 0f;
            image.setScale(0.9f);
        }
    }

    private static void slideInLowerImage(Image image, PositionState positionState) {
        if (image != null) {
            image.clearActions();

            // Uses lowerY instead of upperY; for example, a shadow resting at -25 starts at -19.
            image.addAction(sequence(
                    alpha(0.5f),
                    parallel(
                            sequence(
                                    moveTo(0, positionState.lowerY + 6, 0),
                                    moveTo(0, positionState.lowerY + 0, 0.55f)
                            ),
                            alpha(1f, 0.55f)
                    )
            ));
        }
    }

    private static void resetLowerImage(Image image, PositionState positionState) {
        if (image != null) {
            image.clearActions();
            image.getColor().a = 1f;
            image.setY(positionState.lowerY);
        }
    }
}
