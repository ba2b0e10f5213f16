/*
 * Gathers the settings that CardList reads in its constructor: the cards, the size (1136 by 640 by
 * default), the position (the origin by default), the spacing (35 by default) and an optional
 * callback. Each setter returns the builder so that calls can be chained. The getters return the
 * live list and vectors; CardClickListener also reads getCards on every click to find a card's
 * index.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CardListBuilder {
    private final List<AppCard> cards = new ArrayList();
    private final Vector2 size = new Vector2(1136.0f, 640.0f);
    private final Vector2 position = new Vector2(0.0f, 0.0f);
    private ItemActionListener callback;
    private float cardSpacing = 35.0f;

    public final List<AppCard> getCards() {
        return this.cards;
    }

    public final Vector2 getSize() {
        return this.size;
    }

    public final Vector2 getPosition() {
        return this.position;
    }

    public final ItemActionListener getCallback() {
        return this.callback;
    }

    public final float getCardSpacing() {
        return this.cardSpacing;
    }

    public final CardListBuilder addCard(AppCard appCard) {
        // A null card is rejected; the same card can be added twice, since the list does not check
        // for duplicates.
        Intrinsics.checkParameterIsNotNull(appCard, "card");
        this.cards.add(appCard);
        return this;
    }

    public final CardListBuilder setCallback(ItemActionListener itemActionListener) {
        // Left unset, the callback stays null and CardList skips every notification.
        Intrinsics.checkParameterIsNotNull(itemActionListener, "callback");
        this.callback = itemActionListener;
        return this;
    }

    public final CardListBuilder setSize(float width, float height) {
        this.size.set(width, height);
        return this;
    }

    public final CardListBuilder setPosition(float x, float y) {
        this.position.set(x, y);
        return this;
    }

    // The spacing is set to the given argument.
    public final CardListBuilder setCardSpacing(float spacing) {
        // Only lists built afterwards see the change, because CardList copies the spacing in its
        // constructor.
        this.cardSpacing = spacing;
        return this;
    }
}
