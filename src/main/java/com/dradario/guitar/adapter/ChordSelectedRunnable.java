/*
 * Adds one chord to the controller; ChordListAdapter posts it through Gdx.app.postRunnable when
 * the action button is tapped on a chord the controller does not contain.
 */
package com.dradario.guitar.adapter;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.support.ChordLibraryController;

final class ChordSelectedRunnable implements Runnable {
    final ChordListAdapter adapter;
    final ChordLibraryController listener;
    final Chord chord;

    ChordSelectedRunnable(ChordListAdapter adapter, ChordLibraryController listener, Chord chord) {
        this.adapter = adapter;
        this.listener = listener;
        this.chord = chord;
    }

    @Override
    public final void run() {
        // No controller, no add.
        if (listener == null) return;
        listener.addChord(chord);
    }
}
