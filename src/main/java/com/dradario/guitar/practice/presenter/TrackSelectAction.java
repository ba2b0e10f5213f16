package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.player.NoteEvent;

/* Synthetic class */
final class TrackSelectAction implements rx.b.b_2 
{

    private final rx.r subscriber;
    
    private TrackSelectAction(rx.r subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.b.b_2 create(rx.r subscriber)
    {
        return new TrackSelectAction(subscriber);
    }
    
    @Override
    public void call(Object event)
    {
        // Each emitted value must be a NoteEvent; it goes to selectTrack with the subscriber
        // captured at creation.
        SoloRepositoryImpl.selectTrack(subscriber, (NoteEvent)event);
    }

}
