/*
 * Contract to check, start and configure a chord mode from a game result.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.chordgame.ChordGameResult;

public interface ChordModeController {

    boolean isEnabled();

    void start();

    void setMode(final ChordGameResult result);
}
