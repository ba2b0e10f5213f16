/*
 * Toggle button for one chord that shows a ChordLabel caption and flips its checked state as soon
 * as it is touched.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dradario.guitar.chords.Chord;

public final class ToggleChordButton extends Button {
    /**
     * Caption color shared with ChordLabel.
     */
    static final Color textColor = Color.valueOf("4a300c");

    private Chord model;

    ToggleChordButton(Chord model, ChordButtonStyle style) {
        super(style);
        this.model = model;

        ChordLabel chordLabel = new ChordLabel(this, model.name);
        // The label ignores touches so they fall through to the button.
        chordLabel.setTouchable(Touchable.disabled);
        addActor(chordLabel);

        // The default click listener is swapped for a gesture listener, so the toggle happens on
        // touch down instead of on release, and only while the button is enabled.
        removeListener(getClickListener());
        addListener(new ActorGestureListener(){
            @Override
            public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                if (!isDisabled()) {
                    toggle();
                }
            }
        });
    }

    public final Chord getModel() {
        return model;
    }
}
