/*
 * A change listener that forwards a chord button's toggle to a callback: the button's chord when
 * it becomes checked, and null when it is unchecked.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;

final class SelectionListener extends ChangeListener {
    private ResultCallback<Chord> target;

    SelectionListener() {
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Events from other actors are dropped, and so are all events while no target is set.
        if (actor instanceof ToggleChordButton) {
            ToggleChordButton selButton = (ToggleChordButton) actor;
            ResultCallback<Chord> callback = this.target;
            if (callback != null) {
                callback.deliver(selButton.isChecked() ? selButton.getModel() : null);
            }
        }

    }

    final void setTarget(ResultCallback<Chord> listener) {
        this.target = listener;
    }
}
