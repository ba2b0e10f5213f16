/*
 * Maps each emitted String through SoloRepositoryImpl.lookupSong; it holds no fields, so one
 * shared instance serves every stream.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class StringLookupFunc implements rx.functions.Func1
{

    private static final StringLookupFunc INSTANCE = new StringLookupFunc();
    
    private StringLookupFunc()
    {
    }
    
    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object s)
    {
        return SoloRepositoryImpl.lookupSong((String)s);
    }

}
