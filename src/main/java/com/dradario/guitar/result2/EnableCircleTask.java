/*
 * A Runnable that makes a circle touchable again; construction and reset both leave it disabled,
 * so it ignores taps until this runs.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Touchable;

final class EnableCircleTask implements Runnable {
    final CircleActor circle;

    EnableCircleTask(final CircleActor circle) {
        this.circle = circle;
    }

    @Override
    public final void run() {
        circle.setTouchable(Touchable.enabled);
    }
    
}
