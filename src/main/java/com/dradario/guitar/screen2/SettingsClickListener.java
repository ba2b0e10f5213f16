/*
 * Sends a click on the settings button to the screen's onBackPressed, so the click logs the exit
 * and returns to the previous screen in the same way.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SettingsClickListener extends ClickListener
{
    final ChordsFindScreen screen;

    SettingsClickListener(ChordsFindScreen paramChordsFindScreen)
    {
        this.screen = paramChordsFindScreen;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2)
    {
        this.screen.onBackPressed();
    }
}
