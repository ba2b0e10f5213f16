/*
 * Stateless function object that casts its input to a libGDX FileHandle and returns what
 * SongRepositoryImpl.access$3800 yields for it; get() always returns one shared instance.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.files.FileHandle;

final class FileHandleFunc implements rx.b.h {
    private static final FileHandleFunc instance = new FileHandleFunc();

    private FileHandleFunc() {
    }

    public static rx.b.h get() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return SongRepositoryImpl.access$3800((FileHandle) obj);
    }
}
