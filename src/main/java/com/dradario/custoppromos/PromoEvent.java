package com.dradario.custoppromos;

/**
 * A named event. Each name has its own counter, which promo handlers compare against.
 */
public class PromoEvent {
    private final String mName;

    public PromoEvent(String name) {
        mName = name;
    }

    public static PromoEvent createEvent(PromoConstants.DefaultEvents event) {
        return event.obtain();
    }

    public static PromoEvent fromString(String name) {
        return new PromoEvent(name);
    }

    public String getName() {
        return mName;
    }

    public Counter getCounter(CounterFactory factory) {
        return factory.getForEvent(mName);
    }

    @Override
    public String toString() {
        return "PromoEvent{" + mName + '}';
    }
}
