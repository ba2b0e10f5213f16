/*
 * Callback that receives one result of type T through deliver.
 */
package com.dradario.guitar.chords;

public interface ResultCallback<T> {
    void deliver(T result);
}
