/*
 * A Runnable that disables touch on a circle, then reports a long press of a circle at the stored
 * index. The report goes to the owning view's listener rather than the circle's own, and is
 * skipped when that listener is null.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dradario.bundle.ItemActionListener;

final class CircleReleaseTask implements Runnable {
    final ChordLinesView owner;
    final CircleActor circle;
    final int index;

    CircleReleaseTask(final ChordLinesView owner, final CircleActor circle, final int index) {
        this.owner = owner;
        this.circle = circle;
        this.index = index;
    }

    @Override
    public final void run() {
        circle.setTouchable(Touchable.disabled);
        final ItemActionListener l = owner.getListener();
        if (l != null) {
            l.onItemLongPressed(NoteType.CIRCLE, index);
        }
    }
    
}
