/*
 * Plays the text of a Badge as a sound when a change event from that badge reaches the fretboard.
 * Other actors and hidden badges are ignored. The sound goes through the game's lifecycleListener,
 * the same object given to the screen's SoundScheduler.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.shop.scoreboard.Badge;

final class FretboardChangeListener extends ChangeListener
{
    final ChordsFindScreen screen;

    FretboardChangeListener(ChordsFindScreen paramChordsFindScreen)
    {
        this.screen = paramChordsFindScreen;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent paramChangeEvent, Actor paramActor)
    {
        if (((paramActor instanceof Badge)) && (paramActor.isVisible())) {
            ((GuitarGame)screen.game).lifecycleListener.playSound(((Badge)paramActor).getText());
        }
    }
}
