/*
 * A poolable request to play one Sound at a given volume under its name; reset clears all three
 * fields so a pooled instance carries nothing over.
 */
package com.dradario.guitar.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

final class VolumedSound implements Pool.Poolable {
    String name;
    Sound sound;
    float volume;

    @Override
    public final void reset() {
        name = null;
        sound = null;
        volume = 0.0f;
    }

    @Override
    public final String toString() {
        return "VolumedSound{" +
                "name=" + name +
                ", sound=" + sound +
                ", volume=" + volume +
                '}';
    }
}
