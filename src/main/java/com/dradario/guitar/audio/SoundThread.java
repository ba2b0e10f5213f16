/*
 * Runs a background loop that plays queued VolumedSound requests in order. SoundManager obtains
 * requests from the pool and puts them on the queue; this thread plays each one, returns it to the
 * pool and records its stream id in streamIds for volume changes. startPlayback may run only once
 * per instance, and stopPlayback clears the flag and all shared state.
 */
package com.dradario.guitar.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SoundThread extends Thread {
    final ArrayMap<Sound, Long> streamIds = new ArrayMap<Sound, Long>();
    final BlockingQueue<VolumedSound> queue = new LinkedBlockingQueue<VolumedSound>();
    final Pool<VolumedSound> pool = new Pool<VolumedSound>() {
        @Override
        protected final VolumedSound newObject() {
            return new VolumedSound();
        }
    };

    volatile boolean running;

    @Override
    public final void run() {
        while (running) {
            try {
                // take blocks until a request arrives; an interrupt is swallowed and the loop
                // checks running again.
                final VolumedSound volumedSound = queue.take();
                if (volumedSound != null) {
                    final Sound sound = volumedSound.sound;

                    if (sound != null) {
                        // Only the latest stream id for each Sound is kept, and earlier ones are
                        // overwritten.
                        streamIds.put(sound, sound.play(volumedSound.volume));
                    }

                    // libGDX's Pool.free calls reset on Poolable objects, so a reused request
                    // starts out empty.
                    pool.free(volumedSound);
                }
            } catch (InterruptedException ignore) {

            }
        }
    }

    public final synchronized void startPlayback() {
        running = true;
        start();
    }

    public final synchronized void stopPlayback() {
        running = false;
        queue.clear();
        streamIds.clear();
        pool.clear();
    }
}
