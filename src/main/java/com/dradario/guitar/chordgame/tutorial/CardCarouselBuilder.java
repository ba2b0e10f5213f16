/*
 * Collects cards and settings for a CardCarousel through fluent setters; the carousel reads them
 * once in its constructor.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public final class CardCarouselBuilder {

    private final List<Actor> cards;
    private final Vector2 cardSize;
    private final Vector2 cardPosition;
    private CardSelectionListener callback;
    private float spacing;

    public CardCarouselBuilder() {
        this.cards = new ArrayList<>();
        // Defaults: cards 1136 by 640, placed at the origin, 35 units apart.
        this.cardSize = new Vector2(1136.0F, 640.0F);
        this.cardPosition = new Vector2(0.0F, 0.0F);
        this.spacing = 35.0F;
    }

    public final CardCarouselBuilder addCard(Actor card) {
        // The order of addition is the layout order and the index the selection callback later
        // reports.
        this.cards.add(card);
        return this;
    }

    public final List<Actor> getCards() {
        // Live list; the carousel lays out whatever it holds at construction time.
        return this.cards;
    }

    public final Vector2 getCardSize() {
        return this.cardSize;
    }

    public final Vector2 getCardPosition() {
        return this.cardPosition;
    }

    public final CardCarouselBuilder setCallback(CardSelectionListener callback) {
        this.callback = callback;
        return this;
    }

    public final CardCarouselBuilder setCardSize(float width, float height) {
        // Changes the existing vector in place instead of replacing it.
        this.cardSize.set(width, height);
        return this;
    }

    public final CardCarouselBuilder setSpacing(float value) {
        this.spacing = value;
        return this;
    }

    public final CardSelectionListener getCallback() {
        return this.callback;
    }

    public final float getSpacing() {
        return this.spacing;
    }
}
