/*
 * A Table that holds an ordered, duplicate-free list of chord buttons and rebuilds all of its
 * cells from that list each time a button is added.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.List;

final class ButtonColumn extends Table {
    private int orientation;
    private final List<ToggleChordButton> buttons;

    ButtonColumn(int orientation) {
        super(new Skin());
        this.orientation = orientation;
        this.buttons = new ArrayList<>();
        this.left();
    }

    public final void addButton(ToggleChordButton button) {
        if (!this.buttons.contains(button)) {
            this.buttons.add(button);
            // All cells are cleared and every listed button is re-added, so cell order always
            // matches list order.
            this.reset();

            for (ToggleChordButton item : this.buttons) {
                int itemSize = this.buttons.size();
                float w = item.getWidth();
                float h = item.getHeight();
                // itemSize is at least 1 inside this loop, so in HORIZONTAL orientation every
                // button begins its own row and the column stacks vertically; otherwise all
                // buttons share one row.
                if ((Constants.HORIZONTAL == this.orientation ? 1 : 0) != 0 && itemSize > 0) {
                    this.row();
                }

                super.add(item).width(w).height(h).expand().center();
            }
        }

    }

    public final List<ToggleChordButton> getButtons() {
        return this.buttons;
    }


}
