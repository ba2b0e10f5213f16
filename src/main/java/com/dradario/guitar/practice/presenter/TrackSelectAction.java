/*
 * Passes each emitted NoteEvent, together with the subscriber captured at creation, to
 * SoloRepositoryImpl.selectTrack; the value is cast, so only NoteEvent instances may reach it.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.player.NoteEvent;

/* Synthetic class */
final class TrackSelectAction implements rx.functions.Action1 
{

    private final rx.Subscriber subscriber;
    
    private TrackSelectAction(rx.Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.functions.Action1 create(rx.Subscriber subscriber)
    {
        return new TrackSelectAction(subscriber);
    }
    
    @Override
    public void call(Object event)
    {
        SoloRepositoryImpl.selectTrack(subscriber, (NoteEvent)event);
    }

}
