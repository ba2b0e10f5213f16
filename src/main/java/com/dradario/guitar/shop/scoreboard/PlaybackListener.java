package com.dradario.guitar.shop.scoreboard;

/**
 * Told which part of the PlaybackControls bar was tapped.
 */
public interface PlaybackListener {
    void onLeftClicked();

    void onPlay();

    void onPause();

    void onCenterClicked();

    void onAlternateMode();

    void onDefaultMode();
}
