package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.files.FileHandle;

/* Synthetic class */
final class FileHandleLoadFunc implements rx.b.h
{

    private static final FileHandleLoadFunc INSTANCE = new FileHandleLoadFunc();
    
    private FileHandleLoadFunc()
    {
    }
    
    public static rx.b.h getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object file)
    {
        // The argument must be a FileHandle; the cast throws ClassCastException for any other
        // type.
        return SoloRepositoryImpl.readFile((FileHandle)file);
    }

}
