package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class StringMapFunc implements rx.b.h
{

    private static final StringMapFunc INSTANCE = new StringMapFunc();
    
    private StringMapFunc()
    {
    }
    
    public static rx.b.h getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object s)
    {
        // Casts its argument to String; any other type throws ClassCastException here.
        return SoloRepositoryImpl.mapSong((String)s);
    }

}
