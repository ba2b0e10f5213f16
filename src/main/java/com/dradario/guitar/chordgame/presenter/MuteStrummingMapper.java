/*
 * Rx map step run after MuteStrummingFilter that narrows each kept StrummingPlayer to
 * StrummingChordPlayer. It depends on the filter running first, because any other player type
 * would fail the cast.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.functions.Func1;

import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;

final class MuteStrummingMapper implements Func1 {
    private static final MuteStrummingMapper INSTANCE = new MuteStrummingMapper();

    private MuteStrummingMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object tt) {
        return (StrummingChordPlayer) (StrummingPlayer) tt;
    }
}
