/*
 * Rx action that shows its item's selector and ignores the emitted value.
 */
package com.dradario.guitar.ui.dialog;

import rx.functions.Action1;

final class ShowSelectorCallback<T> implements Action1<Object> {
    final ListItem item;

    ShowSelectorCallback(ListItem listItem) {
        this.item = listItem;
    }

    @Override
    public final void call(Object it) {
        this.item.showSelector();
    }
}
