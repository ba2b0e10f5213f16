/*
 * Ties one repository and one MidiFile to an Observable source: every subscription runs
 * SoloRepositoryImpl.publishNotes for that file with the new subscriber, so the file is processed
 * again for each subscriber.
 */
package com.dradario.guitar.practice.presenter;

import com.ralvarex.lib.MidiFile;

import rx.Observable;

/* Synthetic class */
final class ResultSubscriber implements Observable.OnSubscribe
{

    private final SoloRepositoryImpl presenter;
    private final MidiFile result;
    
    private ResultSubscriber(SoloRepositoryImpl presenter, MidiFile result)
    {
        this.presenter = presenter;
        this.result = result;
    }
    
    public static Observable.OnSubscribe create(SoloRepositoryImpl presenter, MidiFile result)
    {
        return new ResultSubscriber(presenter, result);
    }
    
    @Override
    public void call(Object subscriber)
    {
        SoloRepositoryImpl.publishNotes(presenter, result, (rx.Subscriber)subscriber);
    }

}
