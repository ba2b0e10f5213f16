package com.dradario.bundle;

import com.dradario.guitar.player.PlayerController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for the shared player's lazy; it builds a new PlayerController each call, but the lazy
 * calls it once.
 */
final class SongPlayerFactory extends Lambda implements Function0 {
    public static final SongPlayerFactory instance = new SongPlayerFactory();

    @Override
    public final Object invoke() {
        return new PlayerController();
    }

    SongPlayerFactory() {
        super(0);
    }
}
