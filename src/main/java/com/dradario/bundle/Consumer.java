/*
 * Generic single-method callback that receives one item of type T.
 */
package com.dradario.bundle;

public interface Consumer<T> {
    public void consume(T item);
}
