/*
 * Tracks presses on a list item, using the list's enabled flag to mark that a press is in
 * progress. The first press sets the flag, unlocks the item and may start a delayed selector
 * display. Release cancels that delay, hides the selector and clears the flag.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public final class ItemPressListener extends InputListener {
    final ListItem item;

    ItemPressListener(ListItem listItem) {
        this.item = listItem;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!this.item.getListView().isEnabled()) {
            this.item.getListView().setEnabled(true);
            this.item.setLocked(false);
            // The delay starts only when containsPoint returns false; its subscription is stored
            // on the item so that release, or leaving the stage, can cancel it.
            if (!this.item.containsPoint(x, y)) {
                // Show the selector once the press has lasted the long-press delay
                ListItem.setPressSubscription(this.item, Observable.just(null).delay((long) ListItem.getLongPressDelay(this.item), TimeUnit.MILLISECONDS).subscribe(ListItem.getDelayedAction(this.item)));
            }
        } else {
            // Another press is already in progress, so this item ignores its click
            this.item.setLocked(true);
        }
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        Subscription pressSubscription = ListItem.getPressSubscription(this.item);
        if (!(pressSubscription == null || pressSubscription.isUnsubscribed())) {
            pressSubscription.unsubscribe();
        }
        this.item.hideSelector();
        this.item.getListView().setEnabled(false);
    }
}
