/*
 * A Runnable that reports a circle at the stored index as selected to the owning view's listener,
 * or does nothing when no listener is set.
 */
package com.dradario.guitar.result2;

import com.dradario.bundle.ItemActionListener;

final class NotifyCircleTapTask implements Runnable {
    final ChordLinesView owner;
    final int index;

    NotifyCircleTapTask(final ChordLinesView owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        final ItemActionListener l = owner.getListener();
        if (l != null) {
            l.onItemSelected(NoteType.CIRCLE, index);
        }
    }
    
}
