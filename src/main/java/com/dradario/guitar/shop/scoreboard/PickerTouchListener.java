/*
 * Turns touches and drags on a StringPicker into row selections. The touch y is mapped to a row
 * index, and that row is selected with listener notification.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PickerTouchListener extends InputListener {

    final StringPicker picker;

    PickerTouchListener(final StringPicker picker) {
        this.picker = picker;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning true claims the touch, which is what lets touchDragged receive the drag that
        // follows.
        return selectAt(y);
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        selectAt(y);
    }

    /**
     * rowAt clamps y into a valid row, and setSelectedIndex ignores a repeat of the current row,
     * so dragging within one row notifies only once.
     */
    private boolean selectAt(final float y) {
        picker.setSelectedIndex(picker.rowAt(y), true);
        return true;
    }

}
