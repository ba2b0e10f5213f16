/*
 * Turns each game item into a one-item Observable for use in flatMap, so chord variants arrive
 * later than the other items while every other item passes through at once.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;

final class ChordEventDelayFunc implements Func1 {
    @Override
    public final Object call(Object value) {
        final GameItem input = (GameItem)value;
        Observable result;
        // Chord variants are delayed by the given time minus 500 ms.
        if (input instanceof ChordVariant) {
            // With the presenter's 1500 or 2500 ms delays this waits 1000 or 2000 ms, so later
            // items can be emitted before this variant.
            result = Observable.just(input).delay(this.time - 500L, TimeUnit.MILLISECONDS);
        } else {
            result = Observable.just(input);
        }

        return result;
    }

    ChordEventDelayFunc(long time) {
        this.time = time;
    }

    final long time;
}
