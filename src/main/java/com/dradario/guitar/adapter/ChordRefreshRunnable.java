package com.dradario.guitar.adapter;

/**
 * Posted with a delay, it calls notifyItemChanged for the position captured when it was created.
 */
final class ChordRefreshRunnable implements Runnable {
    final int position;
    final ChordListAdapter adapter;

    ChordRefreshRunnable(ChordListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        adapter.notifyItemChanged(position);
    }
}
