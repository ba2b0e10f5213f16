/*
 * Maps each emitted LessonItem to its getId value; it keeps no state, so one instance is shared,
 * and a non-LessonItem input fails the cast.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class TrackNumberFunc implements rx.functions.Func1
{

    private static final TrackNumberFunc INSTANCE = new TrackNumberFunc();

    private TrackNumberFunc()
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
