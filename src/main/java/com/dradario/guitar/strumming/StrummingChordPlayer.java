/*
 * Plays one named sound as a single strike instead of a timed pattern. Each call to strum or play
 * resets every assigned string controller and then starts the sound. stop mutes and pauses that
 * sound. A null SoundTarget skips the sound steps.
 */
package com.dradario.guitar.strumming;

import com.dradario.guitar.fretboard.ChordStringController;

public final class StrummingChordPlayer extends StrummingPlayer {
    private String soundName;

    @Override
    public final void strum(float tickStart, boolean applyDelay) {
        play();
    }

    @Override
    public final void play() {
        ChordStringController[] images2 = getImages();
        if (images2 != null && images2.length > 0) {
            for (ChordStringController chordStringController : images2) {
                // Each controller animates out and is reset before the sound starts, which cuts
                // off any earlier string animation.
                chordStringController.getActor().animateOut();
                chordStringController.reset(sounds);
            }
        }

        if (sounds != null) {
            sounds.playSound(soundName);
        }
    }

    @Override
    public final void stop() {
        if (sounds != null) {
            // Sets the volume to 0 before pausing. This override does not clear the shared timer's
            // tasks.
            sounds.setSoundVolume(soundName, 0.0f);
            sounds.pauseSound(soundName);
        }
    }

    public final void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
