package com.dradario.guitar.practice.presenter;

/**
 * States of the solo presenter.
 */
final class PracticeState {
    static final int IDLE = 0;
    static final int PLAYING = 1;
    static final int LEARNING = 2;

    private PracticeState() {
    }
}
