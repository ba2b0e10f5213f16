package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class ResultMapFunc implements rx.b.h
{

    private final SoloRepositoryImpl presenter;
    
    private ResultMapFunc(SoloRepositoryImpl presenter)
    {
        this.presenter = presenter;
    }
    
    /**
     * Builds a new function on every call, bound to the given presenter; nothing is cached or
     * shared.
     */
    public static rx.b.h create(SoloRepositoryImpl presenter)
    {
        return new ResultMapFunc(presenter);
    }
    
    @Override
    public Object call(Object result)
    {
        return SoloRepositoryImpl.collectNotes(presenter, (com.d.a.a_2)result);
    }

}
