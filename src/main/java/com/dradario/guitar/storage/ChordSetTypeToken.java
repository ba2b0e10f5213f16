/*
 * Gson TypeToken for ChordSet, which getAddedSets uses to read each stored set.
 */
package com.dradario.guitar.storage;

import com.dradario.guitar.chords.ChordSet;
import com.google.gson.reflect.TypeToken;

final class ChordSetTypeToken extends TypeToken<ChordSet> {
    final AppPreferences owner;

    ChordSetTypeToken(AppPreferences owner) {
        super();
        this.owner = owner;
    }
}
