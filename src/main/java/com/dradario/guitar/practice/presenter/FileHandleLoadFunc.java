/*
 * Maps each emitted libGDX FileHandle to whatever SoloRepositoryImpl.readFile returns; it holds no
 * fields, so one shared instance serves every stream.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.files.FileHandle;

/* Synthetic class */
final class FileHandleLoadFunc implements rx.functions.Func1
{

    private static final FileHandleLoadFunc INSTANCE = new FileHandleLoadFunc();
    
    private FileHandleLoadFunc()
    {
    }
    
    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object file)
    {
        return SoloRepositoryImpl.readFile((FileHandle)file);
    }

}
