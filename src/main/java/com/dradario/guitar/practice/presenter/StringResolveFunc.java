/*
 * Maps each emitted String through SoloRepositoryImpl.resolveSong; it has no fields, so one shared
 * instance is reused by every stream.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class StringResolveFunc implements rx.functions.Func1
{

    private static final StringResolveFunc INSTANCE = new StringResolveFunc();
    
    private StringResolveFunc()
    {
    }
    
    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object s)
    {
        return SoloRepositoryImpl.resolveSong((String)s);
    }

}
