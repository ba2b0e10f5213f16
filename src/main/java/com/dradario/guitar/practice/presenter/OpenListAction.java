package com.dradario.guitar.practice.presenter;

/* Synthetic class */
final class OpenListAction implements rx.b.b_2 
{

    private final rx.r subscriber;
    
    private OpenListAction(rx.r subscriber)
    {
        this.subscriber = subscriber;
    }
    
    public static rx.b.b_2 create(rx.r subscriber)
    {
        return new OpenListAction(subscriber);
    }
    
    @Override
    public void call(Object value)
    {
        // Forwards each emitted Boolean, together with the subscriber captured at creation, to
        // openList.
        SoloRepositoryImpl.openList(subscriber, (Boolean)value);
    }
    
}
