/*
 * Turns scene2d gestures on a CardCarousel into movement: pans drag all cards, fast flings step to
 * the neighbouring card, and a release that is not a fling snaps the nearest card to the center.
 * wasFling carries state from fling to the following touchUp, so the release does not restart
 * centering over the fling's own animation.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class CardCarouselGestureListener extends ActorGestureListener {

    /**
     * Set by fling and reset by the next touchUp; this relies on fling being reported before
     * touchUp for the same release.
     */
    private boolean wasFling;
    final CardCarousel carousel;

    public CardCarouselGestureListener(CardCarousel carousel) {
        super();
        this.carousel = carousel;
    }

    @Override
    public final void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // With one card or none, nothing moves.
        if (this.carousel.getCards().size() > 1) {
            Actor centerActor = CardCarousel.getCenterActor(this.carousel);
            if (centerActor == null) {
                return;
            }

            // The first card can't be dragged further right, the last one further left.
            if ((this.carousel.getCards().indexOf(centerActor) != 0 || !(deltaX > (float) 0)) && (this.carousel.getCards().indexOf(centerActor) != this.carousel.getCards().size() - 1 || !(deltaX < (float) 0))) {
                CardCarousel.scrollBy(this.carousel, deltaX, 0.0F, 2);
            }
        }
    }

    @Override
    public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
        if (this.carousel.getCards().size() > 1) {
            Actor centerActor = CardCarousel.getCenterActor(this.carousel);
            if (centerActor == null) {
                return;
            }

            // A velocity above 1000 is a rightward swipe, which brings in the previous card; when
            // the first card is centered there is none.
            if (velocityX > (float) 1000) {
                this.wasFling = true;
                if (this.carousel.getCards().indexOf(centerActor) > 0) {
                    CardCarousel.moveToPrevious(this.carousel, centerActor);
                }
            } else if (velocityX < (float) -1000) {
                this.wasFling = true;
                if (this.carousel.getCards().indexOf(centerActor) < this.carousel.getCards().size() - 1) {
                    CardCarousel.moveToNext(this.carousel, centerActor);
                }
            }

        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.wasFling) {
            this.wasFling = false;
        } else {
            Actor centerActor = CardCarousel.getCenterActor(this.carousel);
            if (centerActor == null) {
                return;
            }

            // Exact float comparison: any offset, however small, starts a centering animation.
            if (centerActor.getX() + centerActor.getWidth() * 0.5F != this.carousel.getWidth() * 0.5F) {
                CardCarousel.centerOnCard(this.carousel, centerActor);
            }

        }
    }
}
