/*
 * getCount ignores its argument and returns ChordGameSongsList.getMaxSongs(); the byte constructor
 * has no effect.
 */
package com.dradario.guitar.result2;

final class SizeHelper {
    private SizeHelper() {
    }

    public SizeHelper(byte marker) {
        this();
    }

    public static final int getCount(SizeHelper helper) {
        return ChordGameSongsList.getMaxSongs();
    }
}
