/*
 * Passes one chord to the controller's deliver method; ChordListAdapter posts it through
 * Gdx.app.postRunnable when a row body is tapped.
 */
package com.dradario.guitar.adapter;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.support.ChordLibraryController;

final class ChordClickedRunnable implements Runnable {
    final ChordListAdapter adapter;
    final ChordLibraryController listener;
    final Chord chord;

    ChordClickedRunnable(ChordListAdapter adapter, ChordLibraryController listener, Chord chord) {
        this.adapter = adapter;
        this.listener = listener;
        this.chord = chord;
    }

    @Override
    public final void run() {
        // With no controller set, the tap is dropped silently.
        if (listener == null) return;
        listener.deliver(chord);
    }
}
