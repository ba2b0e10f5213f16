/*
 * Turns a click on the add button into a request to the game's platform layer. The current
 * fretboard positions and the instrument's string count become a voicing from the chords store.
 * That voicing goes into a map together with the screen's chord broadcaster, and the map is handed
 * to platform2.create. Clicks on a disabled button are ignored.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.fretboard3.AddButton;

final class AddClickListener extends ClickListener
{
    final ChordsFindScreen screen;
    final AddButton chordButton;
    /**
     * One map is created per listener and reused for every click, so each click overwrites the
     * same "chord" and "handler" entries.
     */
    final ValueMap chordState;

    AddClickListener(ChordsFindScreen paramChordsFindScreen, AddButton paramAddButton)
    {
        this.screen = paramChordsFindScreen;
        chordButton = paramAddButton;
        chordState = new ValueMap();
    }

    @Override
    public final void clicked(InputEvent paramInputEvent, float paramFloat1, float paramFloat2)
    {
        if (chordButton.isDisabled()) {
            return;
        }
        int i = screen.instrumentType.getStringCount();
        int[] arrayOfInt = screen.chordModel.getPositions();
        chordState.
                put("chord", ((GuitarGame)screen.game).chordsStore.createVoicing(arrayOfInt, i));
        chordState.
                put("handler", screen.chordListeners);
        ((GuitarGame)screen.game).
                platform2.create(-40, chordState);
        AnalystBuilder.getInstance().add("finder_add");
    }
}
