/*
 * Pools ChordCard instances that share one ChordFrameStyle. Each new card receives the pool
 * itself, so it can free itself when its flash ends.
 */
package com.dradario.guitar.scroll;

import com.dradario.guitar.screen2.ArrayPool;

public final class ChordFramePool extends ArrayPool {

    private final ChordFrameStyle style;

    public ChordFramePool(ChordFrameStyle style) {
        super(15);
        this.style = style;
    }

    @Override
    protected Object newObject() {
        return new ChordCard(this, style);
    }

    /**
     * Frees each card from getObjects whose chordName equals the given name, ignoring case. The
     * argument must not be null.
     */
    public void releaseByName(String chordName) {
        for (Object o : getObjects()) {
            ChordCard card = (ChordCard) o;
            if (chordName.equalsIgnoreCase(card.chordName))
                free(card);
        }
    }


}
