/*
 * A Runnable run after a line's fade-out; it frees the listener's line back into the listener's
 * pool.
 */
package com.dradario.guitar.result2;

final class LineFreeTask implements Runnable {
    final LineTouchListener owner;

    LineFreeTask(final LineTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pool.free(owner.line);
    }
}
