/*
 * Switches the fretboard between enabled and disabled whenever the note button's checked state
 * changes, and logs an analytics event naming the mode chosen. A checked button disables the
 * fretboard and reports "note"; an unchecked one enables it and reports "finger".
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.guitar.fretboard3.FretboardView;

import java.util.HashMap;

final class ChordCheckListener extends ChangeListener
{
    final ChordsFindScreen chordsScreen;
    final Button button;
    final FretboardView fretboardActor;

    ChordCheckListener(ChordsFindScreen paramChordsFindScreen, Button paramButton, FretboardView paramFretboardView)
    {
        this.chordsScreen = paramChordsFindScreen;
        button = paramButton;
        fretboardActor = paramFretboardView;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent paramChangeEvent, Actor paramActor)
    {
        if (button.isChecked()) {
            fretboardActor.disable();
        } else {
            fretboardActor.enable();
        }
        // The anonymous HashMap subclass fills its single "param" entry in an instance
        // initializer, reading the checked state again after the fretboard has been switched.
        AnalystBuilder.getInstance().add("finder_note", new HashMap<String, String>()
                {{
                    put("param", button.isChecked() ? "note" : "finger");
                }});
    }
}
