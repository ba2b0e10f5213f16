/*
 * Pool that also tracks the objects it hands out, up to a fixed count, using identity comparison;
 * reaching that count makes obtain free the oldest tracked object first, and releaseAll returns
 * every tracked object at once.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public abstract class ArrayPool<T> extends Pool<T> {

    private final int capacity;
    private final Array<T> objects;

    public final Array<T> getObjects() {
        return objects;
    }

    public ArrayPool() {
        this(16);
    }

    public ArrayPool(int capacity) {
        this.capacity = capacity;
        this.objects = new Array<>(capacity);
    }

    @Override
    public T obtain() {
        // At the limit the first, oldest entry goes back to the pool, so with capacity 2 and [a,
        // b] tracked a new obtain leaves b and the new object tracked.
        if (objects.size >= capacity) {
            free(objects.first());
        }

        T object = super.obtain();
        if (!objects.contains(object, true)) {
            objects.add(object);
        }

        return object;
    }

    @Override
    public void free(T object) {
        if (object != null) {
            if (objects.contains(object, true)) {
                while (!objects.removeValue(object, true));
            }

            super.free(object);
        }
    }

    public final void releaseAll() {
        freeAll(objects);
        objects.clear();
    }

}
