/*
 * Hands each emitted Boolean and the subscriber captured at creation to
 * SoloRepositoryImpl.openList; it emits nothing itself and only bridges the callback.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class OpenListAction implements rx.functions.Action1 
{

    private final rx.Subscriber subscriber;
    
    private OpenListAction(rx.Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.functions.Action1 create(rx.Subscriber subscriber)
    {
        return new OpenListAction(subscriber);
    }
    
    @Override
    public void call(Object value)
    {
        SoloRepositoryImpl.openList(subscriber, (Boolean)value);
    }
    
}
