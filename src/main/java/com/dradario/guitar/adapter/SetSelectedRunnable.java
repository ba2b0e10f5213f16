/*
 * Delivers the chosen set to the adapter's controller; SetListAdapter posts it through
 * Gdx.app.postRunnable when a different row is tapped.
 */
package com.dradario.guitar.adapter;

import com.dradario.guitar.chords.ChordSet;

final class SetSelectedRunnable implements Runnable {
    final SetListAdapter adapter;
    final ChordSet set;

    SetSelectedRunnable(SetListAdapter adapter, ChordSet set) {
        this.adapter = adapter;
        this.set = set;
    }

    @Override
    public final void run() {
        adapter.listener.deliver(set);
    }
}
