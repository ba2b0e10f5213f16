/*
 * A Runnable that makes a line touchable; a line is created and reset with touch disabled.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableLineTask implements Runnable {
    final LineActor line;

    EnableLineTask(final LineActor actor) {
        line = actor;
    }

    @Override
    public final void run() {
        line.setTouchable(Touchable.enabled);
    }
}
