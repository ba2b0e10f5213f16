/*
 * A Runnable that frees a line into the line pool of the owning ChordLinesView, reached through
 * its static getLines accessor.
 */
package com.dradario.guitar.result2;

final class RecycleLineTask implements Runnable {
    final ChordLinesView owner;
    final LineActor line;

    RecycleLineTask(final ChordLinesView owner, final LineActor line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public final void run() {
        ChordLinesView.getLines(owner).free(line);
    }

}
