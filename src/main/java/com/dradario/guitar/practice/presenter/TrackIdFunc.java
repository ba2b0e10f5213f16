/*
 * Maps each emitted LessonItem to the value of its getId through one shared, stateless instance;
 * input of any other type fails the cast.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class TrackIdFunc implements rx.functions.Func1
{

    private static final TrackIdFunc INSTANCE = new TrackIdFunc();

    private TrackIdFunc()
    {
    }

    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object track)
    {
        return ((LessonItem)track).getId();
    }

}
