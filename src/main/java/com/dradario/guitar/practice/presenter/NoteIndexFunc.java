/*
 * Forwards each emitted Integer, with the repository captured at creation, to
 * SoloRepositoryImpl.checkSongState and emits what that static method returns.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class NoteIndexFunc implements rx.functions.Func1
{

    private final SoloRepositoryImpl presenter;
    
    private NoteIndexFunc(SoloRepositoryImpl presenter)
    {
        this.presenter = presenter;
    }
    
    public static rx.functions.Func1 create(SoloRepositoryImpl presenter)
    {
        return new NoteIndexFunc(presenter);
    }
    
    @Override
    public Object call(Object noteIndex)
    {
        return SoloRepositoryImpl.checkSongState(presenter, (Integer)noteIndex);
    }

}
