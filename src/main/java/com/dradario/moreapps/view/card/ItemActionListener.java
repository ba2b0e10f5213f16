/*
 * Events from CardList: the index of the centred card after a slide settles, and the index of the
 * centred card when it is clicked.
 */
package com.dradario.moreapps.view.card;

public interface ItemActionListener {
    void onSelectionChanged(int index);

    void onCardClicked(int index);
}
