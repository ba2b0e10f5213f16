/*
 * Stateless map step that resolves a path string to an internal Gdx file handle; no file is read
 * here, because reading happens in the next step.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.Gdx;

import rx.functions.Func1;

final class PathToFileHandleFunc implements Func1 {
    @Override
    public final Object call(Object path) {
        return Gdx.files.internal((String)path);
    }

    public static final PathToFileHandleFunc INSTANCE;

    static {
        PathToFileHandleFunc instance = new PathToFileHandleFunc();
        INSTANCE = instance;
    }
}
