/*
 * For each emitted Integer, calls saveSongState on the repository captured at creation for the
 * captured lesson item and emits the return value. Each instance serves exactly one repository and
 * track pair.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class LevelTrackFunc implements rx.functions.Func1 
{

    private final SoloRepositoryImpl presenter;
    private final LessonItem track;

    private LevelTrackFunc(SoloRepositoryImpl presenter, LessonItem track)
    {
        this.presenter = presenter;
        this.track = track;
    }

    public static rx.functions.Func1 create(SoloRepositoryImpl presenter, LessonItem track)
    {
        return new LevelTrackFunc(presenter, track);
    }

    @Override
    public Object call(Object level)
    {
        return presenter.saveSongState(track, (Integer)level);
    }   
    
}
