/*
 * Common contract for providers: load returns the provided value.
 */
package com.dradario.guitar.chordprovider;

public interface ChordSource<T> {
   T load();
}
