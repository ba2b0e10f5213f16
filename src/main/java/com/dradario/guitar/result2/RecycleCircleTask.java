/*
 * A Runnable that frees a circle into the circle pool of the owning ChordLinesView, reached
 * through its static getCircles accessor.
 */
package com.dradario.guitar.result2;

final class RecycleCircleTask implements Runnable {
    final ChordLinesView owner;
    final CircleActor circle;

    RecycleCircleTask(final ChordLinesView owner, final CircleActor circle) {
        this.owner = owner;
        this.circle = circle;
    }

    @Override
    public final void run() {
        ChordLinesView.getCircles(owner).free(circle);
    }
}
