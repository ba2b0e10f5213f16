/*
 * Delivers a list item's value to the item's consumer on click, but only when the list's enabled
 * flag is off, the item is not locked and a consumer is set.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.bundle.Consumer;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

final class ItemClickHandler implements ButtonClickHandler {

    final ListItem item;

    ItemClickHandler(ListItem listItem) {
        this.item = listItem;
    }

    @Override
    public final void onClick(Actor it) {
        it.getStage().cancelTouchFocus(this.item);
        if (!this.item.getListView().isEnabled() && !this.item.isLocked()) {
            Consumer consumer = this.item.getListener();
            if (consumer != null) {
                consumer.consume(this.item.getValue());
            }
        }
    }
}
