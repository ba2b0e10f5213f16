/*
 * Passes each emitted Integer to SoloRepositoryImpl.resetSongState together with the repository
 * and lesson item fixed at creation, and emits that method's result. Each instance is tied to one
 * track.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.chords.LessonItem;

/* Synthetic class */
final class LevelActionFunc implements rx.functions.Func1 
{

    private final SoloRepositoryImpl presenter;
    private final LessonItem track;

    private LevelActionFunc(SoloRepositoryImpl presenter, LessonItem track)
    {
        this.presenter = presenter;
        this.track = track;
    }

    public static rx.functions.Func1 create(SoloRepositoryImpl presenter, LessonItem track)
    {
        return new LevelActionFunc(presenter, track);
    }

    @Override
    public Object call(Object remove)
    {
        return SoloRepositoryImpl.resetSongState(presenter, track, (Integer)remove);
    }   
    
}
