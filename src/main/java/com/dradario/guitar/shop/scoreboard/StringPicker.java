package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.chords.ResultCallback;

/**
 * Vertical picker of labels. Row 0 is at the bottom and shows the last label, so row i always
 * shows labels[labels.length - i - 1].
 */
public final class StringPicker extends Group implements ResultCallback {

    private final PickerRow[] rows;
    private final Image highlight;
    private final Vector2 rowSize;
    private final String[] labels;

    private PickerListener listener;
    /**
     * Starts at 0, which is the last label's row, so the constructor's own selection changes
     * nothing and the highlight stays at y 0.
     */
    private int selectedIndex = 0;

    public StringPicker(final PickerStyle style, final String[] labels) {
        this.labels = labels;
        highlight = new Image(style.background);
        rowSize = new Vector2();
        rows = new PickerRow[labels.length];

        // Row height starts as the background's preferred height, so rowAt works before the first
        // resize.
        rowSize.set(highlight.getPrefWidth(), highlight.getPrefHeight());
        addActor(highlight);

        final DistanceFieldLabelStyle letterStyle = new DistanceFieldLabelStyle(style.font, style.fontColor);
        final DistanceFieldLabelStyle sharpStyle = new DistanceFieldLabelStyle(style.sharpFont, style.fontColor);

        for (int i = 0; i < labels.length; i++) {
            final PickerRow row = rows[i] = new PickerRow();
            // Rows are filled bottom-up from the end of labels. With 6 labels, row 0 shows
            // labels[5] and row 5 shows labels[0].
            final String label = labels[labels.length - i - 1];

            final DistanceFieldLabel letter = new DistanceFieldLabel("", letterStyle);
            letter.setShader(style.textEffect);
            // Each label must be non-empty, or charAt(0) throws. A "#" anywhere in the label adds
            // a separate sharp mark.
            letter.setText(label.charAt(0) + "");
            letter.setPosition(5f, rowSize.y * i);
            row.letter = letter;
            addActor(letter);

            if (label.contains("#")) {
                final DistanceFieldLabel sharp = new DistanceFieldLabel("", sharpStyle);
                sharp.setShader(style.textEffect);
                sharp.setText("#");
                sharp.setPosition(25f, rowSize.y * i);
                row.sharpMark = sharp;
                addActor(sharp);
            }
        }

        addListener(new PickerTouchListener(this));

        // Select the row of the last label
        setSelectedIndex(indexOf(labels[labels.length - 1]), false);
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
        final float w = getWidth();
        // Every row gets an equal share of the height. A height of 300 with 6 labels gives rows of
        // 50.
        final float row = getHeight() / labels.length;

        highlight.setPosition(highlight.getX(), selectedIndex * row);

        for (int i = 0; i < rows.length; i++) {
            // The letter's y is the middle of its row. With rows of 50, row 2 gives 125.
            rows[i].letter.setPosition((w - 14f) * 0.5f, (i + 0.5f) * row);
            final Label mark = rows[i].sharpMark;
            if (mark != null) {
                mark.setPosition(w * 0.5f + 14f, (i + 0.5f) * row - 4f);
            }
        }

        highlight.setSize(w, row);
        // Keeps rowSize in step with the layout so rowAt and setSelectedIndex use the current row
        // height.
        rowSize.set(w, row);
    }

    /** Touches left of the widget hit nothing;
      * any other point hits the whole widget. */
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // && binds tighter than ||, so a point left of the widget misses even when touchability is
        // ignored.
        return touchable && getTouchable() == Touchable.disabled || x < 0 ? null : this;
    }

    /* row under y, clamped to a valid row index */
    final int rowAt(float y) {
        // With rows of 50, y 130 gives row 2. Points below the bottom or above the top clamp to
        // the first or last row, so a drag past an edge still selects a valid row.
        return MathUtils.clamp((int) (y / rowSize.y), 0, labels.length - 1);
    }

    /* Return the row index of the label equal to key,
     * rows run bottom-up in reverse order of labels.
     * Returned index should be used as a parameter to setSelectedIndex.
     * Returns -1 if no label matches */
    private int indexOf(final String key) {
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(key)) {
                return labels.length - i - 1;
            }
        }
        return -1;
    }

    /* Update highlighted option and notify listeners.
     * Does nothing if index is -1
     * or if index is the same as the current selected index.
     * When notify is true, the listener (if exists) is notified. */
    public final void setSelectedIndex(final int index, final boolean notify) {
        // Dragging within one row never re-notifies, because the index does not change.
        if (index != -1 && index != selectedIndex) {
            selectedIndex = index;
            highlight.setPosition(highlight.getX(), rowSize.y * index);
            if (notify && listener != null) {
                // Converts the row back to its label index, which is the inverse of indexOf.
                listener.onSelected(labels[labels.length - index - 1]);
            }
        }
    }

    public final void setListener(final PickerListener listener) {
        this.listener = listener;
    }

    /**
     * A non-String pitch throws ClassCastException. An unknown pitch keeps the current selection,
     * and the listener is never told.
     */
    @Override
    public final void deliver(final Object pitch) {
        setSelectedIndex(indexOf((String) pitch), false);
    }

}
