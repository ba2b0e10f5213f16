/*
 * A timer task that plays one named sound on its target when it fires; each scheduled play uses
 * its own instance.
 */
package com.dradario.guitar.audio;

import com.badlogic.gdx.utils.Timer;

final class SoundTask extends Timer.Task {
    SoundTarget target;
    String sound;

    SoundTask(String sound, SoundTarget target) {
        this.target = target;
        this.sound = sound;
    }

    @Override
    public void run() {
        target.playSound(sound);
    }
}
