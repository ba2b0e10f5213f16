package com.dradario.guitar.result2;

/**
 * Told which button of the result panel was clicked.
 */
public interface ResultPanelListener {
    void onNextClicked();

    void onReplayClicked();

    void onListClicked();

    void onCloseClicked();

    void onShareClicked();

    void onWatchAdClicked();
}
