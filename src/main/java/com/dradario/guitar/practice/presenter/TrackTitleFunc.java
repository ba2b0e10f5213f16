package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class TrackTitleFunc implements rx.b.h
{

    private static final TrackTitleFunc INSTANCE = new TrackTitleFunc();

    private TrackTitleFunc()
    {
    }

    public static rx.b.h getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object track)
    {
        // Returns the track id, not a title; callers get the same value as from TrackIdFunc.
        return ((LessonItem)track).getId();
    }

}
