package com.dradario.bundle;

import com.dradario.guitar.audio.midi.MidiPlayer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the shared player's lazy; it builds a new MidiPlayer each call, but the lazy
 * calls it once.
 */
final class SongPlayerFactory extends Lambda implements Function0 {
    public static final SongPlayerFactory instance = new SongPlayerFactory();

    @Override
    public final Object invoke() {
        return new MidiPlayer();
    }

    SongPlayerFactory() {
        super(0);
    }
}
