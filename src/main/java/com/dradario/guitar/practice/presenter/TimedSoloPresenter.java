/*
 * PracticePresenter subclass that passes both dependencies straight to the parent and overrides
 * updateTimer with an empty body, so calls to it do nothing here.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.audio.SoundTarget;

public final class TimedSoloPresenter extends PracticePresenter {
    public TimedSoloPresenter(SoloRepository soloRepository, SoundTarget soundTarget) {
        super(soloRepository, soundTarget);
    }

    @Override
    protected final void updateTimer(long time) {
    }
}
