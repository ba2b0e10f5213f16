/*
 * One-shot action that reads the carousel's target when it runs, not when it is created. It then
 * queues on the track either an animated move that centers the target followed by its selection,
 * or the selection alone if the target is already centered. It finishes on its first act, and the
 * queued actions do the actual work.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Centers the Carousel on its target item and then selects that item.
 */
public final class CenterAction extends Action{

    final Carousel carousel;
    float duration;

    public CenterAction(Carousel carousel, float duration) {
        super();
        this.carousel = carousel;
        this.duration = duration;
    }

    @Override
    public final boolean act(float delta) {
        CarouselItem target = carousel.target;
        Actor track = carousel.track;
        if (target != null && track != null) {
            final float offset = carousel.getWidth() / 2 - target.baseX - target.getWidth() / 2;
            // This is an exact float comparison, so any difference at all starts a move.
            if (track.getX() != offset) {
                track.addAction(Actions.sequence(
                        new AnimateAction(carousel, target, duration),
                        Actions.moveTo(offset, track.getY(), duration),
                        new SelectAction(carousel, target)
                ));
            }
            else {
                track.addAction(new SelectAction(carousel, target));
            }
        }
        return true;
    }
}
