/*
 * A Runnable that disables touch on a line, then reports a long press of the stored line type with
 * index -1. The report goes to the owning view's listener and is skipped when that listener is
 * null.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dradario.bundle.ItemActionListener;

final class LineReleaseTask implements Runnable {
    final ChordLinesView owner;
    final LineActor line;
    final NoteType type;

    LineReleaseTask(final ChordLinesView owner, final LineActor line, final NoteType type) {
        this.owner = owner;
        this.line  = line;
        this.type  = type;
    }

    @Override
    public final void run() {
        line.setTouchable(Touchable.disabled);
        final ItemActionListener l = owner.getListener();
        if (l != null) {
            l.onItemLongPressed(type, -1);
        }
    }
}
