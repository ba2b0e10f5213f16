/*
 * A Runnable queued as the last step of a circle's tap animation; it frees the circle into the
 * pool it was created for.
 */
package com.dradario.guitar.result2;

final class CircleFreeTask implements Runnable {
    final CircleActor circle;

    CircleFreeTask(final CircleActor circle) {
        this.circle = circle;
    }

    @Override
    public final void run() {
        circle.getPool().free(circle);
    }
}
