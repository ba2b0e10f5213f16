/*
 * Horizontal, wrap-around carousel of card actors that snaps the card nearest its center into
 * place and reports that card's index. Cards are laid out once from the builder, dragged by
 * scrollBy while a pan lasts, and slid by centerOn, which moves every card by the same distance
 * over 0.4 seconds. Every animateBy call sets the scrolling flag, and while it is set act wraps
 * cards that leave the window to the opposite end. A delayed CardCarouselRunnable then calls
 * notifySelection, which clears the flag and passes the center card's index to the selection
 * callback. The static helpers give the gesture listener and the runnable access to private state.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class CardCarousel extends Group {

    /**
     * Set by every animateBy call and cleared only by notifySelection; while true, act wraps
     * off-screen cards.
     */
    private boolean scrolling;
    private final CardCarouselBuilder builder;
    /**
     * Cards in layout order; positions in this list are the indices reported to the callback and
     * accepted by selectIndex.
     */
    final List<Actor> cards;
    private final CardCarouselGestureListener gestureListener;
    /**
     * Copied from the builder at construction, so later setCallback calls on the builder don't
     * reach this carousel.
     */
    private CardSelectionListener selectionCallback;
    private final float spacing;

    private CardCarousel(CardCarouselBuilder builder) {
        this.builder = builder;
        this.cards = new ArrayList<>();
        this.gestureListener = new CardCarouselGestureListener(this);
        this.selectionCallback = this.builder.getCallback();
        this.spacing = this.builder.getSpacing();
        // The carousel is sized to one card, so its width is the visible window that act, centerOn
        // and findCenterActor measure against.
        this.setSize(this.builder.getCardSize().x, this.builder.getCardSize().y);
        this.setPosition(this.builder.getCardPosition().x, this.builder.getCardPosition().y);
        this.addListener(this.gestureListener);
        // Must run after size and spacing are set above, because card positions are computed from
        // getWidth and spacing.
        this.layoutCards();
    }

    // Each set bit of mask replaces the matching argument with its default value.
    static void animateBy(CardCarousel carousel, Actor card, float amountX, float amountY, float duration, Interpolation interpolation, int mask) {
        if ((mask & 2) != 0) {
            amountX = 0.0F;
        }

        if ((mask & 4) != 0) {
            amountY = 0.0F;
        }

        if ((mask & 8) != 0) {
            duration = 0.1F;
        }

        if ((mask & 16) != 0) {
            interpolation = Interpolation.linear;
        }

        // Wraparound in act stays on from here until the delayed notification clears the flag.
        carousel.scrolling = true;
        card.addAction(Actions.moveBy(amountX, amountY, duration, interpolation));
    }

    /**
     * These static accessors let the gesture listener and the runnable reach private members.
     */
    public static final Actor getCenterActor(CardCarousel carousel) {
        return carousel.findCenterActor();
    }

    public static final void moveToPrevious(CardCarousel carousel, Actor card) {
        Actor newCard;
        // The fling handler only calls this when the card's index is above 0.
        int index = carousel.cards.indexOf(card);
        if (index == 0) {
            newCard = card;
        } else {
            int newIndex = index - 1;
            if (newIndex >= 0) {
                newCard = carousel.cards.get(newIndex);
            } else {
                newCard = carousel.cards.get(newIndex + carousel.cards.size());
            }
        }

        // Places the previous card directly left of the given one before centering, so it slides
        // in from the neighbouring slot even if wrapping had moved it elsewhere; card x 0, width
        // 1136, spacing 35 gives x -1171.
        newCard.setX(card.getX() - carousel.spacing - newCard.getWidth());
        carousel.centerOn(newCard);
    }

    public static final void notifySelection(CardCarousel carousel) {
        // Clearing the flag stops wraparound once the snap animation has come to rest.
        carousel.scrolling = false;
        CardSelectionListener callback = carousel.selectionCallback;
        if (callback != null) {
            callback.onSelected(CollectionsKt.indexOf(carousel.cards, carousel.findCenterActor()));
        }

    }

    public static final void moveToNext(CardCarousel carousel, Actor card) {
        Actor newCard;
        int index = carousel.cards.indexOf(card);
        // The fling handler only calls this when the card is not the last one.
        if (index == carousel.cards.size() - 1) {
            newCard = card;
        } else {
            int newIndex = index + 1;
            if (newIndex < carousel.cards.size()) {
                newCard = carousel.cards.get(newIndex);
            } else {
                newCard = carousel.cards.get(newIndex - carousel.cards.size());
            }
        }

        // Puts the next card directly to the right: card x 0, width 1136, spacing 35 gives 1171,
        // and centerOn then slides every card by -1171 in a carousel 1136 wide.
        newCard.setX(card.getX() + card.getWidth() + carousel.spacing);
        carousel.centerOn(newCard);
    }

    public static final void centerOnCard(CardCarousel carousel, Actor center) {
        carousel.centerOn(center);
    }

    public CardCarousel(CardCarouselBuilder builder, byte marker) {
        this(builder);
    }

    public final List<Actor> getCards() {
        // Returns the live list, so callers see the carousel's own cards.
        return this.cards;
    }

    public final void selectIndex(int index) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 to size - 1.
        this.centerOn(this.cards.get(index));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (this.scrolling) {
            int cardCount = this.cards.size();
            Ref.FloatRef xRef = new Ref.FloatRef();
            Ref.FloatRef widthRef = new Ref.FloatRef();

            // Cards that leave the visible area are wrapped around to the other side.
            for (Actor card : this.cards) {
                xRef.element = card.getX();
                widthRef.element = card.getWidth();
                // A card counts as gone once its right edge passes x 0; it jumps one full cycle of
                // count times (width plus spacing), using this card's width for every slot. With 3
                // cards of width 1136 and spacing 35 the jump is 3513, so x -1200 becomes 2313.
                if (xRef.element < -widthRef.element) {
                    card.setX(card.getX() + ((float) cardCount * widthRef.element + this.spacing * (float) cardCount));
                } else if (xRef.element > this.getWidth()) {
                    card.setX(card.getX() - ((float) cardCount * widthRef.element + this.spacing * (float) cardCount));
                }
            }
        }
    }

    private final void layoutCards() {
        List<Actor> cards = this.builder.getCards();
        int itemPos = 0;

        for (; itemPos < cards.size(); ++itemPos) {
            Actor card = cards.get(itemPos);

            // The last card is handled apart from the others so it can close the ring on the left
            // of the first.
            boolean isLast = itemPos == cards.size() - 1;

            this.addActor(card);
            int placedCount = this.cards.size();
            // Offset that centers this card in the carousel; it is 0 when card and carousel are
            // the same width.
            float halfWidth = (this.getWidth() - card.getWidth()) * 0.5F;
            // One card is centered, a second card goes right of the first, and with three or more
            // the last card sits one slot left of the first; width 1136, spacing 35 and four cards
            // give x 0, 1171, 2342, then -1171.
            if (isLast) {
                if (placedCount == 0) {
                    card.setX(halfWidth);
                } else if (placedCount == 1) {
                    card.setX(halfWidth + card.getWidth() + this.spacing);
                } else {
                    card.setX(halfWidth - card.getWidth() - this.spacing);
                }
            } else {
                // placedCount is the number of cards already added, so slot n lies n times (width
                // plus spacing) right of center.
                card.setX(halfWidth + (float) placedCount * (card.getWidth() + this.spacing));
            }

            this.cards.add(card);
        }

    }

    static void scrollBy(CardCarousel carousel, float deltaX, float deltaY, int mask) {
        // Clearing the carousel's own actions cancels the delayed notification scheduled by
        // centerOn, so no selection is reported in mid-drag.
        carousel.clearActions();
        for (Actor card : carousel.cards) {
            // Mask 24 forces a 0.1-second linear move; card actions are not cleared here, so
            // successive pan deltas stack on moves still running.
            animateBy(carousel, card, deltaX, 0.0F, 0.0F, null, 24);
        }
    }

    private final void centerOn(Actor card) {
        // Signed distance from the card's center to the carousel's center; carousel 1136 wide,
        // card x 1171, width 1136 gives 568 - 1171 - 568 = -1171.
        float distance = this.getWidth() * 0.5F - card.getX() - card.getWidth() * 0.5F;
        this.clearActions();
        // Replaces any earlier pending notification; the 0.4-second delay equals the slide
        // duration, so the callback fires when the cards come to rest.
        this.addAction(Actions.delay(0.4F, Actions.run(new CardCarouselRunnable(this))));
        Iterator<Actor> cardIterator = this.cards.iterator();

        while (cardIterator.hasNext()) {
            Actor current = cardIterator.next();
            // Cancels in-flight moves so each card travels exactly distance from where it stands
            // now.
            current.clearActions();
            Interpolation interpolation = Interpolation.sineOut;
            // Mask 4 forces a zero vertical move; every card shifts by the same amount, so the
            // spacing between cards is kept.
            animateBy(this, current, distance, 0.0F, 0.4F, interpolation, 4);
        }

    }

    // Returns the card whose center is closest to the carousel's horizontal center.
    private final Actor findCenterActor() {
        Iterable<Actor> cardIterable = this.cards;
        Collection<Pair<Actor, Float>> centers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cardIterable, 10));

        for (Actor card : cardIterable) {
            centers.add(TuplesKt.to(card, card.getX() + card.getWidth() * 0.5F));
        }

        Iterator<Pair<Actor, Float>> iterator = centers.iterator();
        Pair<Actor, Float> closest;
        // An empty list yields null; ties keep the earlier card because only a strictly smaller
        // distance replaces the current pick.
        if (!iterator.hasNext()) {
            closest = null;
        } else {
            closest = iterator.next();
            float minDistance = Math.abs(this.getWidth() * 0.5F - closest.getSecond());

            while (iterator.hasNext()) {
                Pair<Actor, Float> candidate = iterator.next();
                float distance = Math.abs(this.getWidth() * 0.5F - candidate.getSecond());
                if (Float.compare(minDistance, distance) > 0) {
                    closest = candidate;
                    minDistance = distance;
                }
            }
        }

        return closest != null ? closest.getFirst() : null;
    }

}
