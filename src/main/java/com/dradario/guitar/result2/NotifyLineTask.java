/*
 * A Runnable that reports a selected line of the stored type to the owning view's listener; lines
 * always use index -1.
 */
package com.dradario.guitar.result2;

import com.dradario.bundle.ItemActionListener;

final class NotifyLineTask implements Runnable {
    final ChordLinesView owner;
    final NoteType type;

    NotifyLineTask(final ChordLinesView owner, final NoteType type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        final ItemActionListener l = owner.getListener();
        if (l != null) {
            l.onItemSelected(type, -1);
        }
    }

}
