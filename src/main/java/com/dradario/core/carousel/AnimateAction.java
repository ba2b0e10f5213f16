/*
 * A one-shot action that, on its first act, tells the carousel's listener that an animation toward
 * its item is starting, passing the duration as the event's delay; it then completes at once.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Action;

public final class AnimateAction extends Action {

    final Carousel carousel;

    private CarouselItem item;
    private float duration;

    public AnimateAction(Carousel carousel, CarouselItem item, float duration) {
        super();
        this.carousel = carousel;
        this.item = item;
        this.duration = duration;
    }

    @Override
    public final boolean act(float delta) {
        if (item != null && carousel.listener != null && item != null) {
            carousel.listener.onEvent(CarouselEvent.START_ANIMATION.withDelay(duration), item);
        }
        return true;
    }
}
