/*
 * Chord record mapped by Gson to the annotated keys: a name, an alternate name, a root, and a
 * position-and-finger entry and a sound name for each string.
 */
package com.dradario.guitar.chords;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Chord {

    @SerializedName("id")
    public int id = -1;

    @SerializedName("name")
    public String name;

    @SerializedName("altName")
    public String altName;

    @SerializedName("root")
    public String root;

    @SerializedName("strings")
    public GuitarString[] strings;

    @SerializedName("stringSounds")
    public String[] stringSounds;

    public String displayName;

    /**
     * Sizes both arrays to stringCount and fills every string slot with a placeholder whose
     * position and finger are -1, linked back to this chord; stringSounds entries stay null until
     * set.
     */
    public Chord(int stringCount) {
        strings = new GuitarString[stringCount];
        stringSounds = new String[stringCount];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = new GuitarString(this, -1, -1);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equals both use only the name and the strings, and strings compare by
        // GuitarString's position and finger, so two chords named "C" with equal strings but ids 3
        // and 7 are equal.
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + Arrays.hashCode(strings);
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
        Chord other = (Chord) obj;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (!Arrays.equals(strings, other.strings))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Chord{" + "id=" + id + ", name='" + name + '\'' + ", altName='" + altName + '\'' + ", root='" + root
                + '\'' + ", strings=" + Arrays.toString(strings) + ", stringSounds="
                + Arrays.toString(stringSounds) + '}';
    }
}
