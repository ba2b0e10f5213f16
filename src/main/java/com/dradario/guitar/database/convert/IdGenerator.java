package com.dradario.guitar.database.convert;

import java.util.concurrent.atomic.AtomicInteger;

final class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(1);

    // returns the current id and advances the counter, wrapping back to 1 after 0xFFFFFF
    static int next() {
        int previous;
        int newValue;

        // Retries if another thread changed the counter between get and compareAndSet. Ids run
        // from 1 to 0xFFFFFF and are never 0.
        do {
            previous = counter.get();

            newValue = previous + 1;
            if (newValue > 0xFFFFFF) {
                newValue = 1;
            }
        } while (!counter.compareAndSet(previous, newValue));

        return previous;
    }

}
