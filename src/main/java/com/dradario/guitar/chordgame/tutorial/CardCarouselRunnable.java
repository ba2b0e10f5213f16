/*
 * Runnable that centerOn schedules after its 0.4-second slide, reporting the centered card through
 * notifySelection.
 */
package com.dradario.guitar.chordgame.tutorial;

final class CardCarouselRunnable implements Runnable {
    final CardCarousel carousel;

    @Override
    public final void run() {
        CardCarousel.notifySelection(this.carousel);
    }

    CardCarouselRunnable(CardCarousel carousel) {
        this.carousel = carousel;
    }
}
