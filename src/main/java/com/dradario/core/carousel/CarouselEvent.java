package com.dradario.core.carousel;

/**
 * Convenience wrapper for handling various events during carousel state changes.
 */
@SuppressWarnings("WeakerAccess")
public enum CarouselEvent {
    /**
     * Event fired while the track moves, when a different element reaches the center of the Carousel.
     */
    CENTERED,

    /**
     * Event fired when the centered element is tapped.
     */
    CLICKED,

    /**
     * Event fired after centering, when a different element becomes the current one.
     */
    SELECTED,

    /**
     * Event fired when the track starts animating towards an element; carries the animation duration.
     */
    START_ANIMATION;

    private float delay;

    /**
     * Constants are shared, so this sets the delay on the single constant for every later use and
     * returns that same constant.
     */
    public final CarouselEvent withDelay(float delay){
        this.delay = delay;
        return this;
    }

    /**
     * Returns the delay last set on this constant.
     */
    public final float getDelay(){
        return delay;
    }
}
