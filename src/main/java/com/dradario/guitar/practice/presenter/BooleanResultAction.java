package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class BooleanResultAction implements rx.b.b_2 
{

    private final rx.r subscriber;
    
    private BooleanResultAction(rx.r subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.b.b_2 create(rx.r subscriber)
    {
        return new BooleanResultAction(subscriber);
    }
    
    @Override
    public void call(Object result)
    {
        // Casts the emitted value to Boolean and forwards it with the captured subscriber.
        SoloRepositoryImpl.notifyResult(subscriber, (Boolean)result);
    }

}
