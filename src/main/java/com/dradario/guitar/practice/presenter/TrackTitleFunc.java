/*
 * Maps each emitted LessonItem to the value returned by getId, using one shared instance with no
 * state; any other input type fails the cast.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class TrackTitleFunc implements rx.functions.Func1
{

    private static final TrackTitleFunc INSTANCE = new TrackTitleFunc();

    private TrackTitleFunc()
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
