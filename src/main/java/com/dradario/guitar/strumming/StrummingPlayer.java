/*
 * Plays a strumming pattern by turning a StrummingItem array into timed tasks on one Timer shared
 * by all players. strum walks the items and builds a start time from each previous item's delay.
 * It schedules a single string, a sweep across every string, or a mute for each item, then
 * schedules play again so the pattern loops until stop clears the timer. setImages and setStrums
 * must be called before play, and the strum array must not be empty.
 */
package com.dradario.guitar.strumming;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.fretboard.ChordStringController;

public class StrummingPlayer {
    /**
     * Static, so every player schedules onto the same timer, and stop on any player cancels all
     * pending tasks.
     */
    private static final Timer timer = new Timer();
    protected SoundTarget sounds;
    private String label;
    private ChordStringController[] images;
    private StrummingItem[] strums;

    public void play() {
        strum(0.0f, true);
    }

    public void strum(float tickStart, boolean applyDelay) {
        float time = 0.0f;
        int stringsCount = images.length;

        for (int i = 0; i < strums.length; i++) {
            StrummingItem strum = strums[i];
            // Item i starts after the delays of items 0 to i-1. With delays 0.5 and 0.25, the
            // second item starts at 0.5 and the third at 0.75, plus any sweep time added below.
            time += (i <= 0) ? 0f : strums[i - 1].delay;

            // A type of 0 or less, or above 9, schedules nothing but still passes its delay on.
            if (strum.type > 0) {
                // Types 1 to 6 use images[type - 1], so the image array needs at least that many
                // entries.
                if (strum.type < 7) {
                    // single string, numbered from 1
                    scheduleStrumAt(images[strum.type - 1], time);
                } else if (strum.type == 7) {
                    // all strings, from the first to the last
                    for (int stringIndex = stringsCount - 1; stringIndex >= 0; stringIndex--) {
                        // Each string in a sweep starts 0.02 s after the previous one, and this
                        // time also delays every later item; six strings push the rest back by
                        // 0.12 s.
                        scheduleStrumAt(images[stringsCount - stringIndex - 1], time);
                        time += 0.02f;
                    }
                } else if (strum.type == 8) {
                    // all strings, from the last to the first
                    for (int stringIndex = 0; stringIndex < stringsCount; stringIndex++) {
                        scheduleStrumAt(images[stringsCount - stringIndex - 1], time);
                        time += 0.02f;
                    }
                } else if (strum.type == 9) {
                    // mute
                    timer.scheduleTask(new Timer.Task() {
                        // When the task runs, it looks up the player named mute in the
                        // application's fightList and plays it. This needs the listener to be a
                        // GuitarGame and that entry to be a StrummingChordPlayer.
                        @Override
                        public final void run() {
                            ((StrummingChordPlayer) ((GuitarGame) Gdx.app.getApplicationListener()).fightList.findByName("mute")).play();
                        }
                    }, time);
                }
            }
        }

        // restart the pattern once the last delay has passed
        timer.scheduleTask(new Timer.Task() {
            @Override
            public final void run() {
                // Fires once the last item's delay has passed. Because play is overridable, a
                // subclass's play runs here instead of strum.
                StrummingPlayer.this.play();
            }
        }, time + strums[strums.length - 1].delay);
    }

    public void stop() {
        timer.clear();
    }

    private void scheduleStrumAt(ChordStringController image, float delay) {
        timer.scheduleTask(new Timer.Task() {
            @Override
            public final void run() {
                // The play flag is read when the task fires, so a string turned off after
                // scheduling stays silent.
                if (image.getModel().play) {
                    image.animate(sounds);
                }
            }
        }, delay);
    }

    public final void setStrums(StrummingItem[] strums) {
        this.strums = strums;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    protected final ChordStringController[] getImages() {
        return images;
    }

    public final void setImages(ChordStringController[] images) {
        this.images = images;
    }

    public final void setSounds(SoundTarget sounds) {
        this.sounds = sounds;
    }
}
