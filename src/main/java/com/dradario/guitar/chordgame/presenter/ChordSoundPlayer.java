/*
 * Plays a randomly chosen chord sound on a given SoundTarget. The static initializer builds the
 * single instance, and the constructor stores it in INSTANCE and creates the shared Random, so
 * both exist before any call to playRandomChord.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import com.dradario.guitar.audio.SoundTarget;

public final class ChordSoundPlayer {

    private static Random random = null;
    public static ChordSoundPlayer INSTANCE = null;

    private ChordSoundPlayer() {
        INSTANCE = this;
        random = new Random();
    }

    public static void playRandomChord(SoundTarget player) {
        Intrinsics.checkParameterIsNotNull(player, "player");

        // only half of the rolls (1..3 out of 1..6) play a chord sound
        int chordIndex = random.nextInt(6) + 1;
        if (chordIndex < 4) {
            // Possible sound names are chord1, chord2 and chord3; rolls 4 to 6 play nothing.
            player.playSound("chord" + chordIndex);
        }
    }

    static {
        new ChordSoundPlayer();
    }
}
