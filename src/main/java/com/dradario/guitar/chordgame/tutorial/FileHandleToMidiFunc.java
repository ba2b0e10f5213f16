/*
 * Used in flatMap to turn a file handle into a parsed MIDI file, reading the handle's stream at
 * subscription time. An IOException becomes an error Observable instead of a thrown exception, so
 * the chain ends through onError. The single shared instance holds no state.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

import com.ralvarex.lib.MidiFile;

final class FileHandleToMidiFunc implements Func1 {
    @Override
    public final Object call(Object value) {
        FileHandle handle = (FileHandle)value;
        Observable result;

        try {
            result = Observable.just(new MidiFile(handle.read()));
        } catch (IOException e) {
            result = Observable.error((Throwable)e);
        }

        return result;
    }

    public static final FileHandleToMidiFunc INSTANCE;

    static {
        FileHandleToMidiFunc instance = new FileHandleToMidiFunc();
        INSTANCE = instance;
    }
}
