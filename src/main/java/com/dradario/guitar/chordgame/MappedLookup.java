/*
 * A keyed lookup over a map given at construction. find returns map.get, so an absent key yields
 * null.
 */
package com.dradario.guitar.chordgame;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class MappedLookup<T, V> {

    private final Map<T, V> map;

    public MappedLookup(Map<T, ? extends V> map) {
        Intrinsics.checkParameterIsNotNull(map, "valueMap");
        // Keeps the caller's map itself, so later changes to it affect find.
        this.map = (Map<T, V>) map;
    }

    public final V find(T key) {
        return map.get(key);
    }
}
