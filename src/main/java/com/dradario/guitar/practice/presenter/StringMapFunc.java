/*
 * Maps each emitted String through SoloRepositoryImpl.mapSong; it holds no fields, so a single
 * shared instance serves every stream.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class StringMapFunc implements rx.functions.Func1
{

    private static final StringMapFunc INSTANCE = new StringMapFunc();
    
    private StringMapFunc()
    {
    }
    
    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object s)
    {
        return SoloRepositoryImpl.mapSong((String)s);
    }

}
