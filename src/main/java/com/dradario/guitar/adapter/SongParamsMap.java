/*
 * Analytics parameters for the set-selection event: a map holding the single entry "song" mapped
 * to the set's name.
 */
package com.dradario.guitar.adapter;

import java.util.HashMap;

import com.dradario.guitar.chords.ChordSet;

final class SongParamsMap extends HashMap<String, String> {
    final SetListAdapter adapter;
    final ChordSet       set;

    SongParamsMap(SetListAdapter adapter, ChordSet set) {
        super();
        this.adapter = adapter;
        this.set = set;
        put("song", set.name);
    }
}
