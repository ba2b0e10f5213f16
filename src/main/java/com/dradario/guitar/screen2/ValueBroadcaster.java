/*
 * Keeps the last PositionedItem delivered and fans it out to registered callbacks in the order
 * they were added; when that item is a GuitarType it is also kept as the chord. setValueQuietly
 * and setChord change the stored state without notifying anyone.
 */
package com.dradario.guitar.screen2;

import com.dradario.core.features.nativeads.PositionedItem;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.fretboard.model.GuitarType;
import java.util.ArrayList;
import java.util.List;

final class ValueBroadcaster implements ResultCallback<PositionedItem> {
    private final List<ResultCallback<PositionedItem>> listeners = new ArrayList<>(3);
    private PositionedItem value;
    private GuitarType chord;

    @Override
    public final void deliver(PositionedItem value) {
        this.value = value;
        // A delivery of any other type, including null, leaves the previous chord in place, so
        // getChord can differ from getValue.
        if (value instanceof GuitarType) {
            chord = (GuitarType) value;
        }

        for (ResultCallback<PositionedItem> listener : listeners) {
            listener.deliver(value);
        }
    }

    final void addListener(ResultCallback<PositionedItem> listener) {
        listeners.add(listener);
    }

    public final void clearListeners() {
        listeners.clear();
    }

    final PositionedItem getValue() {
        return value;
    }

    final void setValueQuietly(PositionedItem value) {
        this.value = value;
    }

    final GuitarType getChord() {
        return chord;
    }

    final void setChord(GuitarType chord) {
        this.chord = chord;
    }
}
