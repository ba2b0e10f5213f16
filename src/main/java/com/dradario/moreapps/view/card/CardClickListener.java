/*
 * A click listener on CardList that reports a click on the centred card to the list's callback,
 * and slides any other clicked card to the centre instead. It relies on AppCard.hit returning the
 * card, so a click on any child still targets the card.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class CardClickListener extends ClickListener {
    final CardList cardList;

    public CardClickListener(CardList cardList) {
        this.cardList = cardList;
    }

    // A click on the centered card reports it, a click on another card centers that card.
    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        // With a null event the target stays null, fails the instanceof test and the click is
        // ignored.
        Actor target = null;
        if (inputEvent != null) {
            target = inputEvent.getTarget();
        }
        AppCard focusedCard = CardList.getFocusedCard(this.cardList);
        if (!(target instanceof AppCard)) {
            return;
        }
        if (Intrinsics.areEqual(target, focusedCard)) {
            ItemActionListener callback = this.cardList.getCallback();
            if (callback != null) {
                // The index comes from the builder's list; layoutCards adds those same cards to
                // the list in the same order, so it matches the card list's index.
                callback.onCardClicked(this.cardList.getConfig().getCards().indexOf(target));
            }
        } else {
            CardList.centerCard(this.cardList, (AppCard) target);
        }
    }
}
