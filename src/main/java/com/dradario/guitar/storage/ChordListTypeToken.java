/*
 * Gson TypeToken that keeps the ArrayList<Chord> type, so getAddedChords can deserialize a typed
 * chord list.
 */
package com.dradario.guitar.storage;

import com.dradario.guitar.chords.Chord;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ChordListTypeToken extends TypeToken<ArrayList<Chord>> {
    final AppPreferences owner;

    ChordListTypeToken(AppPreferences owner) {
        super();
        this.owner = owner;
    }
}
