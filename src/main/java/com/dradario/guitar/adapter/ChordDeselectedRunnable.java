/*
 * Removes one chord from the controller; ChordListAdapter posts it through Gdx.app.postRunnable
 * when the action button is tapped on a chord the controller contains.
 */
package com.dradario.guitar.adapter;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.support.ChordLibraryController;

final class ChordDeselectedRunnable implements Runnable {
    final ChordListAdapter adapter;
    final ChordLibraryController listener;
    final Chord chord;

    ChordDeselectedRunnable(ChordListAdapter adapter, ChordLibraryController listener, Chord chord) {
        this.adapter = adapter;
        this.listener = listener;
        this.chord = chord;
    }

    @Override
    public final void run() {
        // No controller, no removal.
        if (listener == null) return;
        listener.removeChord(chord);
    }
}
