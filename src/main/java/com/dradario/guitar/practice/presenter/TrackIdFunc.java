package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class TrackIdFunc implements rx.b.h
{

    private static final TrackIdFunc INSTANCE = new TrackIdFunc();

    private TrackIdFunc()
    {
    }

    public static rx.b.h getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object track)
    {
        // Maps a LessonItem to its id; non-LessonItem input throws ClassCastException.
        return ((LessonItem)track).getId();
    }

}
