/*
 * Named list of chords mapped by Gson to the mName and mChords keys, compared by name and by chord
 * list.
 */
package com.dradario.guitar.chords;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChordSet {

    @SerializedName("mName")
    public String name;

    @SerializedName("mChords")
    public List<Chord> chords;

    /**
     * Stores a copy, so later changes to the caller's list do not reach this set; Gson fills the
     * field directly without this method.
     */
    public final void setChords(List<Chord> chords) {
        this.chords = new ArrayList<>(chords);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ChordSet chordSet = (ChordSet) o;

        // List equality is order-sensitive and uses Chord.equals for each element.
        return (name != null ? name.equals(chordSet.name) : chordSet.name == null)
                && (chords != null ? chords.equals(chordSet.chords) : chordSet.chords == null);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (chords != null ? chords.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChordSet{" + "mName='" + name + '\'' + ", mChords=" + chords + '}';
    }
}
