/*
 * One step of a strum pattern: type selects a string, a sweep or a mute in StrummingPlayer, and
 * delay is the wait before the next step starts.
 */
package com.dradario.guitar.strumming;

public final class StrummingItem {
    public int type;
    public float delay;

    /**
     * Leaves type and delay at 0; callers set the public fields afterwards.
     */
    public StrummingItem() {
        this(0);
    }

    private StrummingItem(int type) {
        this(0, 0.0f);
    }

    private StrummingItem(int type, float delay) {
        this.type = type;
        this.delay = 0.0f;
    }

    @Override
    public final String toString() {
        return "StrummingItem{type=" + type + ", delay=" + delay + '}';
    }
}
