package com.dradario.guitar.practice.presenter;

import rx.h_2;

/* Synthetic class */
final class ResultSubscriber implements h_2
{

    private final SoloRepositoryImpl presenter;
    private final com.d.a.a_2 result;
    
    private ResultSubscriber(SoloRepositoryImpl presenter, com.d.a.a_2 result)
    {
        this.presenter = presenter;
        this.result = result;
    }
    
    /**
     * Captures the presenter and result now; publishNotes runs only when call receives a
     * subscriber, and runs again on each call.
     */
    public static h_2 create(SoloRepositoryImpl presenter, com.d.a.a_2 result)
    {
        return new ResultSubscriber(presenter, result);
    }
    
    @Override
    public void call(Object subscriber)
    {
        SoloRepositoryImpl.publishNotes(presenter, result, (rx.r)subscriber);
    }

}
