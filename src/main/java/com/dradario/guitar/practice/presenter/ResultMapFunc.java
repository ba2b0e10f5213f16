/*
 * Turns each emitted MidiFile into the value of SoloRepositoryImpl.collectNotes, using the
 * repository captured when the function was created; any other input fails the cast.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class ResultMapFunc implements rx.functions.Func1
{

    private final SoloRepositoryImpl presenter;
    
    private ResultMapFunc(SoloRepositoryImpl presenter)
    {
        this.presenter = presenter;
    }
    
    public static rx.functions.Func1 create(SoloRepositoryImpl presenter)
    {
        return new ResultMapFunc(presenter);
    }
    
    @Override
    public Object call(Object result)
    {
        return SoloRepositoryImpl.collectNotes(presenter, (com.ralvarex.lib.MidiFile)result);
    }

}
