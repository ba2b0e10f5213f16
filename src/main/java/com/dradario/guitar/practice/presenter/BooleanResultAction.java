/*
 * Turns each emitted value into a Boolean and passes it to SoloRepositoryImpl.notifyResult, along
 * with the Rx subscriber captured at creation, so that the static handler knows which subscriber
 * to notify.
 */
package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class BooleanResultAction implements rx.functions.Action1 
{

    private final rx.Subscriber subscriber;
    
    private BooleanResultAction(rx.Subscriber subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.functions.Action1 create(rx.Subscriber subscriber)
    {
        return new BooleanResultAction(subscriber);
    }
    
    @Override
    public void call(Object result)
    {
        SoloRepositoryImpl.notifyResult(subscriber, (Boolean)result);
    }

}
