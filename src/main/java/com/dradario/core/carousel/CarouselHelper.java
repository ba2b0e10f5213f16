/*
 * Wires up the gestures that move a carousel's track, the taps on its items, and the shared
 * scroll-to-item sequence. Track gestures and item taps coordinate through the carousel's tapped
 * flag and a per-listener consumed flag, so that the touchUp ending a fling or a tap does not also
 * start a re-centering. Animated scrolls are built as action sequences on the track: announce
 * START_ANIMATION, move the track, then center or select, so that listener events follow what is
 * seen on screen.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

final class CarouselHelper {

    static void attachListeners(Actor element, final Carousel carousel) {
        if (element instanceof Track) {
            final Track actor = (Track) element;

            actor.addListener(new ActorGestureListener() {
                // Set by a handled fling so the touchUp that follows skips its own re-centering;
                // touchUp clears it again.
                boolean consumed;

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // After a plain drag (no handled fling and no tap), quickly snap to the
                    // current target, which Track keeps set to the item nearest the center;
                    // otherwise reset both flags for the next gesture.
                    if(!consumed && !carousel.tapped)
                        actor.addAction(carousel.createCenterAction(0.05f));
                    else{
                        carousel.tapped = false;
                        consumed = false;
                    }
                }

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    if (!carousel.locked) {
                        // Follows the finger horizontally only; a locked carousel ignores drags
                        // and moves only by fling or tap.
                        actor.addAction(moveBy(deltaX, 0, 0.1f));
                    }
                }

                @Override
                public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                    // When locked, step one item in the fling direction and center on it, whatever
                    // the fling speed.
                    if (carousel.locked) {
                        consumed = true;

                        //find element closest to target (swipe direction)
                        CarouselItem swipeTarget = carousel.findItem(new Array<Actor>(actor.getChildren()), velocityX);
                        if (swipeTarget != null) {
                            carousel.target = swipeTarget;
                            carousel.addAction(carousel.createCenterAction(0.2f));
                        }

                    } else if (Math.abs(velocityX) > 100) {
                        // Flings at or below 100 in either direction are left to touchUp, which
                        // re-centers; faster ones first cancel the queued pan moves.
                        actor.clearActions();
                        consumed = true;

                        //clamp the velocity, negative values are halved
                        float velocity = MathUtils.clamp(-1 * velocityX, -400, 1200);
                        // velocityX -2000 becomes 2000, clamped to 1200; velocityX 600 becomes
                        // -600, clamped to -400, then halved to -200. findItem subtracts this
                        // value from the track x to get the position it searches near.
                        velocity = velocity < 0 ? velocity / 2 : velocity;

                        //find element closest to target (swipe direction)
                        CarouselItem swipeTarget = carousel.findItem(new Array<Actor>(actor.getChildren()), velocity);
                        if (swipeTarget != null) {
                            // Track x that puts the item's center on the carousel's center: with
                            // carousel width 800, baseX 300 and item width 200, this gives 400 -
                            // 400 = 0.
                            final float targetX = carousel.getWidth() / 2 - (swipeTarget.baseX + swipeTarget.getWidth() / 2);
                            final float dr = Math.abs(actor.getX() - targetX) / actor.getWidth();
                            // Duration grows with distance as a fraction of the track width:
                            // moving 500 on a 1000-wide track takes 0.25 + 0.5 = 0.75 s.
                            final float duration = 0.25f + dr;
                            // Ends with a CenterAction rather than a SelectAction, so the item
                            // Track finds nearest the center once the move is done is the one that
                            // gets selected.
                            actor.addAction(sequence(
                                    carousel.createAnimation(swipeTarget, duration),
                                    moveTo(targetX, actor.getY(), duration, Interpolation.pow2Out),
                                    carousel.createCenterAction(0.2f)
                            ));
                        }
                    }
                }
            });
        } else if (element instanceof CarouselItem) {
            final CarouselItem actor = (CarouselItem) element;
            actor.addListener(new ActorGestureListener() {
                @Override
                public final void tap(InputEvent event, float x, float y, int count, int button) {
                    // Lets the track's touchUp for this same touch skip re-centering and reset the
                    // flag.
                    carousel.tapped = true;

                    //tapping the centered item counts as a click
                    if (actor.isSelected()) {
                        carousel.notifyClicked(actor);
                    } else {
                        //animate to the element we had tapped on
                        scrollToItem(actor, carousel, 0.3f);
                    }
                }
            });
        }
    }

    static void scrollToItem(final CarouselItem item, Carousel carousel, float duration) {
        // The item's parent is the track; clearing its actions stops any scroll or pan already in
        // progress before the new sequence is queued.
        final Group target = (Group) item.getParent();
        target.clearActions();

        float targetDuration = duration;
        final float targetX = carousel.getWidth() / 2 - item.baseX - item.getWidth() / 2;

        target.addAction(
                sequence(
                        carousel.createAnimation(item, targetDuration),
                        moveTo(targetX, target.getY(), targetDuration, Interpolation.pow2Out),
                        new SelectAction(carousel, item)
                )
        );
    }
}
