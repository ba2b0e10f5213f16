/*
 * Runs on the libGDX thread after a deletion and delivers the set now at index 0, reaching the
 * controller through DeleteConfirmListener, DeleteClickListener and SetListAdapter.
 */
package com.dradario.guitar.adapter;

import com.dradario.guitar.chords.ChordSet;

final class SetDeletedRunnable implements Runnable {
    final DeleteConfirmListener confirmListener;
    final ChordSet set;

    SetDeletedRunnable(DeleteConfirmListener confirmListener, ChordSet set) {
        this.confirmListener = confirmListener;
        this.set = set;
    }

    @Override
    public final void run() {
        confirmListener.clickListener.adapter.listener.deliver(set);
    }
}
