/*
 * Stateless Rx predicate for ChordsModelImpl.getMuteStrumming that keeps only strumming players
 * that are StrummingChordPlayer instances. A null element fails instanceof and is dropped, while a
 * non-StrummingPlayer input fails the cast.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.functions.Func1;

import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;

final class MuteStrummingFilter implements Func1 {
    private static final MuteStrummingFilter INSTANCE = new MuteStrummingFilter();

    private MuteStrummingFilter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call(Object tt) {
        return (StrummingPlayer) tt instanceof StrummingChordPlayer;
    }
}
