/*
 * Turns drags on the card list into direct scrolling and fast flings into focusing the next or
 * previous card. When a touch ends without a fling, it snaps the centred card back to the exact
 * middle. The flung flag, set in fling and cleared in touchUp, keeps the snap from running after a
 * fling.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public final class CardGestureListener extends ActorGestureListener {
    final CardList cardList;
    /**
     * True from a fling until the following touchUp, which clears it.
     */
    private boolean flung;

    public CardGestureListener(CardList cardList) {
        this.cardList = cardList;
    }

    @Override
    public final void pan(InputEvent inputEvent, float x, float y, float deltaX, float deltaY) {
        AppCard focusedCard;
        // Cancelling the click on any pan means a drag never ends as a card click.
        this.cardList.getClickListener().cancel();
        boolean canScroll = true;
        int size = this.cardList.getCards().size();
        if (size > 1) {
            // With two cards, do not scroll past either end.
            if (size == 2 && (focusedCard = CardList.getFocusedCard(this.cardList)) != null) {
                int indexOf = this.cardList.getCards().indexOf(focusedCard);
                // Index 1 may not move further left and index 0 may not move further right, so two
                // cards never wrap past each other.
                if ((indexOf == 1 && deltaX < 0.0f) || (indexOf == 0 && deltaX > 0.0f)) {
                    canScroll = false;
                }
            }
        } else {
            canScroll = false;
        }
        if (canScroll) {
            // Every card is moved by the pan's horizontal delta.
            CardList.scrollCards(this.cardList, deltaX, 0.0f, 2);
        }
    }

    @Override
    public final void fling(InputEvent inputEvent, float velocityX, float velocityY, int button) {
        if (this.cardList.getCards().size() > 1) {
            // The threshold is 1000 pixels per second. A positive velocity, a swipe to the right,
            // brings in the previous card; a swipe to the left brings in the next one.
            if (velocityX > 1000.0f) {
                this.flung = true;
                CardList.focusPrevious(this.cardList);
            } else if (velocityX < -1000.0f) {
                this.flung = true;
                CardList.focusNext(this.cardList);
            }
        }
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        if (this.flung) {
            this.flung = false;
            this.cardList.getClickListener().cancel();
        } else if (!this.flung && (inputEvent != null ? inputEvent.getTarget() : null) instanceof AppCard) {
            AppCard focusedCard = CardList.getFocusedCard(this.cardList);
            // For example, in a list 1136 wide (middle 568), a card at x 300 and 400 wide has its
            // middle at 500, so it is slid back by 68.
            if (focusedCard != null && focusedCard.getX() + (focusedCard.getWidth() * 0.5f) != this.cardList.getWidth() * 0.5f) {
                CardList.centerCard(this.cardList, focusedCard);
            }
        }
    }
}
