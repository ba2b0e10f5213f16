/*
 * On each click, passes the labels of the screen's chord buffer to its sound scheduler so the
 * current fingering is played, then logs a "finder_play" analytics event.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.analytics.AnalystBuilder;

final class PlayClickListener extends ClickListener
{
    final ChordsFindScreen screen;

    PlayClickListener(ChordsFindScreen paramChordsFindScreen)
    {
        this.screen = paramChordsFindScreen;
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2)
    {
        this.screen.chordPlayer.scheduleSounds(this.screen.chordModel.getLabels());
        AnalystBuilder.getInstance().add("finder_play");
    }
}
