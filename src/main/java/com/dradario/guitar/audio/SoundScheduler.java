/*
 * Schedules strums on a private Timer: each call cancels pending tasks, then plays every given
 * sound twice through SoundTask on the SoundTarget, first in a slow pass and then in a fast pass.
 */
package com.dradario.guitar.audio;

import com.badlogic.gdx.utils.Timer;
import com.dradario.guitar.chords.Chord;

public final class SoundScheduler {

    private final SoundTarget target;
    private final Timer timer = new Timer();

    public SoundScheduler(SoundTarget target) {
        if (target == null) {
            throw new IllegalArgumentException("Player can not be null");
        }

        this.target = target;
    }


    // TODO: Configure interval
    public final void scheduleSequence(Chord chord) {
        // Plays the strings slowly from last to first, then quickly from first to last
        final float delay = 0.22f;
        final float interval = 0.011f;

        // Clearing first cancels an unfinished earlier strum so that two strums never interleave.
        timer.clear();
        final int length = chord.stringSounds.length;

        // With 6 strings, string i first plays at 0.22*(5-i) seconds, so the last string plays at
        // 0s and the first at 1.1s; the second pass starts at 6*0.22=1.32s and steps by 0.011s,
        // ending at 1.375s.
        for (int i = 0; i < length; i++) {
            final String sound = chord.stringSounds[i];
            timer.scheduleTask(new SoundTask(sound, target), delay * (length - 1 - i));
            timer.scheduleTask(new SoundTask(sound, target), length * delay + interval * i);
        }
    }

    /**
     * Uses the same timing as scheduleSequence, applied to a plain array; an empty array schedules
     * nothing.
     */
    public final void scheduleSounds(String[] sounds) {
        final float delay = 0.22f;
        final float interval = 0.011f;

        timer.clear();
        final int length = sounds.length;

        for (int i = 0; i < length; i++) {
            timer.scheduleTask(new SoundTask(sounds[i], target), delay * (length - 1 - i));
            timer.scheduleTask(new SoundTask(sounds[i], target), length * delay + interval * i);
        }
    }
}
