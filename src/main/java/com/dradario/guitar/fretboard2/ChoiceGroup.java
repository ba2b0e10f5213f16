/*
 * A ButtonGroup of chord buttons that can be looked up and checked by the chord each button holds,
 * compared with equals.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.utils.Array;
import com.dradario.guitar.chords.Chord;

final class ChoiceGroup extends ButtonGroup<ToggleChordButton> {
    ChoiceGroup() {
    }

    /**
     * Checking a button lets ButtonGroup apply its check limits to the other buttons; a chord with
     * no button unchecks every button instead.
     */
    final void select(Chord model) {
        ToggleChordButton button = this.findButton(model);
        if (button != null) {
            button.setChecked(true);
        } else {
            this.uncheckAll();
        }
    }

    final ToggleChordButton findButton(Chord model) {
        Array<ToggleChordButton> buttons = this.getButtons();
        int index = 0;

        for (int size = buttons.size; index < size; ++index) {
            ToggleChordButton button = buttons.get(index);
            if (button.getModel().equals(model)) {
                return button;
            }
        }

        // Null when no button's chord equals model.
        return null;
    }
}
