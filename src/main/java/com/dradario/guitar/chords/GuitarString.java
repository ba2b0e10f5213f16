package com.dradario.guitar.chords;

import com.google.gson.annotations.SerializedName;

/**
 * One string of a chord shape. A value of -1 in position or finger marks it unset.
 */
public final class GuitarString {

    @SerializedName("mPosition")
    public int position = -1;

    @SerializedName("mFinger")
    public int finger = -1;

    /**
     * Back-reference to the owning chord. It stays out of hashCode, equals, toString and Gson, so
     * hashing or saving a chord's strings never loops back into the chord.
     */
    final transient Chord chord;

    public GuitarString(Chord chord, int position, int finger) {
        this.chord = chord;
        this.position = position;
        this.finger = finger;
    }

    /**
     * Equal position and finger means equal strings, even when they belong to different chords.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + position;
        result = prime * result + finger;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GuitarString other = (GuitarString) obj;
        if (position != other.position)
            return false;
        if (finger != other.finger)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GuitarString{" + "mPosition=" + position + ", mFinger=" + finger + '}';
    }
}
