/*
 * View side of the result screen: combines item-action, refresh and player callbacks with showing
 * and hiding results and binding a ResultPresenter.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.PlayerListener;
import com.dradario.bundle.Refreshable;

public interface ResultView extends ItemActionListener, Refreshable, PlayerListener {

    void showResults();

    void hideResults();

    void bindPresenter(ResultPresenter presenter);

}
