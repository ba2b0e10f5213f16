/*
 * Runs when ShimmerImage's 3 s pause ends and restarts its sweep, setting the same animating flag
 * and offsetX of 2 that start() sets.
 */
package com.dradario.guitar.scroll;

final class ShimmerCallback implements Runnable {

    private final ShimmerImage owner;

    private ShimmerCallback(ShimmerImage owner) {
        this.owner = owner;
    }

    public static Runnable create(ShimmerImage owner) {
        return new ShimmerCallback(owner);
    }

    @Override
    public void run() {
        owner.animating = true;
        owner.offsetX = 2.0f;
    }
}
