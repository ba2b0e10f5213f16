/*
 * Handles a touch on a circle: it reports the toggle with the circle's active flag and index, then
 * starts the circle's tap animation.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dradario.bundle.ItemActionListener;

public final class CircleTouchListener extends InputListener {

    final CircleActor circle;

    CircleTouchListener(final CircleActor circle) {
        this.circle = circle;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Touch is switched off first so a second tap cannot report again while the animation
        // runs.
        circle.setTouchable(Touchable.disabled);
        final ItemActionListener l = circle.getListener();
        if (l != null) {
            l.onItemToggled(NoteType.CIRCLE, circle.isActive(), circle.getIndex());
        }
        CircleActor.startAnimation(circle);
        // Returning false leaves the touch unclaimed, so no drag or up events reach this listener.
        return false;
    }
}
