/*
 * Static accessors for the animation timing factors held by ChordLinesView. Each one ignores its
 * AnimationTiming argument and forwards to the matching static getter, so callers such as
 * CircleActor pass ChordLinesView.TIMING only to fill the parameter.
 */
package com.dradario.guitar.result2;

public final class AnimationTiming {

    AnimationTiming() {}

    public static float getDelayFactor(final AnimationTiming x) {
        return ChordLinesView.getDelayFactor();
    }

    public static float getLineSpeedFactor(final AnimationTiming x) {
        return ChordLinesView.getLineSpeedFactor();
    }

    public static float getMoveFactor(final AnimationTiming x) {
        return ChordLinesView.getMoveFactor();
    }

    public static float getShiftFactor(final AnimationTiming x) {
        return ChordLinesView.getShiftFactor();
    }

    public static float getFadeFactor(final AnimationTiming x) {
        return ChordLinesView.getFadeFactor();
    }

}
