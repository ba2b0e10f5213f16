/*
 * Fans one chord result out to every registered callback in the order they were added. The chords
 * find screen clears its callbacks and registers new ones each time it builds its stage.
 */
package com.dradario.guitar.screen2;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public final class ChordBroadcaster implements ResultCallback<Chord> {
    private final List<ResultCallback<Chord>> listeners = new ArrayList<>(3);

    @Override
    public final void deliver(Chord result) {
        for (ResultCallback<Chord> listener : listeners) {
            listener.deliver(result);
        }
    }

    final void addListener(ResultCallback<Chord> listener) {
        listeners.add(listener);
    }

    public final void clearListeners() {
        listeners.clear();
    }
}
