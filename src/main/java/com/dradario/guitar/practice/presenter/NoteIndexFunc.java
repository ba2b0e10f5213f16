package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class NoteIndexFunc implements rx.b.h
{

    private final SoloRepositoryImpl presenter;
    
    private NoteIndexFunc(SoloRepositoryImpl presenter)
    {
        this.presenter = presenter;
    }
    
    public static rx.b.h create(SoloRepositoryImpl presenter)
    {
        return new NoteIndexFunc(presenter);
    }
    
    @Override
    public Object call(Object noteIndex)
    {
        // Each emitted index is cast to Integer and checked through the presenter captured at
        // creation.
        return SoloRepositoryImpl.checkSongState(presenter, (Integer)noteIndex);
    }

}
