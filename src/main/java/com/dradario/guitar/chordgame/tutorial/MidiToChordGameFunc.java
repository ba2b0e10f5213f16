/*
 * Turns a parsed MIDI file into the stream of game items by asking the presenter's model for the
 * result, using the presenter's current delay (1500 ms, or 2500 ms in test mode).
 */
package com.dradario.guitar.chordgame.tutorial;

import rx.functions.Func1;

import com.ralvarex.lib.MidiFile;

final class MidiToChordGameFunc implements Func1 {
    @Override
    public final Object call(Object it) {
        MidiFile midiFile = (MidiFile)it;
        LessonRepository model = this.presenter.getModel();
        return model.loadResult(midiFile, TutorialPresenter.getDelay(this.presenter));
    }

    MidiToChordGameFunc(TutorialPresenter presenter) {
        this.presenter = presenter;
    }

    final TutorialPresenter presenter;
}
