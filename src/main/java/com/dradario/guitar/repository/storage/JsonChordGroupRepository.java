/*
 * Loads named chord sets from an internal JSON file into a mutable list, then hands that list to a
 * FingeringResolver. The JSON is an object of sets. Each set holds chords with name, alt, and
 * parallel strings and fingers arrays. After construction, add, remove and setGroups edit the list
 * in place, and getItems returns that same list, so callers see every change. findGroup searches
 * it by set name or by chord contents.
 */
package com.dradario.guitar.repository.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.support.FingeringResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * @see ChordSet
 */
public final class JsonChordGroupRepository implements Repository<ChordSet> {

    private final List<ChordSet> chordGroups;

    public JsonChordGroupRepository(String fileName,
                                    int stringCount,
                                    FingeringResolver listener) {
        chordGroups = loadGroups(fileName, stringCount);
        // The resolver runs once, on the whole freshly loaded list, so fingering is in place
        // before any caller reads it. Groups passed to add or setGroups later are not sent through
        // it here.
        listener.applyFingersToSets(chordGroups);
    }

    private static List<ChordSet> loadGroups(String fileName, int stringCount) {
        List<ChordSet> result = new ArrayList<>();
        String jsonString = Gdx.files.internal(fileName).readString();
        JsonValue json = new JsonReader().parse(jsonString);
        for (int i = 0; i < json.size; i++) {
            ChordSet chordSet = new ChordSet();
            JsonValue jsonSet = json.get(i);
            Vector<Chord> slotValues = new Vector<>();
            for (int j = 0; j < jsonSet.size; j++) {
                JsonValue jsonChord = jsonSet.get(j);
                Chord chord = new Chord(stringCount);
                chord.name = jsonChord.getString("name");
                chord.altName = jsonChord.getString("alt");
                JsonValue jsonStrings = jsonChord.get("strings");
                JsonValue jsonFingers = jsonChord.get("fingers");
                for (int k = 0; k < jsonStrings.size; k++) {
                    // Strings and fingers are read at the same index k, so the fingers array must
                    // be at least as long as strings or the lookup fails.
                    int newVal = Integer.valueOf(jsonStrings.getString(k));
                    String fingerString = jsonFingers.getString(k);
                    // An empty finger entry becomes -1, while "3" becomes 3. Non-numeric text
                    // makes Integer.valueOf throw NumberFormatException.
                    int finger = !StringUtils.isEmpty(fingerString) ?
                            Integer.valueOf(fingerString) : -1;
                    chord.strings[k].position = newVal;
                    chord.strings[k].finger = finger;
                }
                slotValues.add(chord);
            }
            // The set's JSON key becomes the name that findGroup matches on.
            chordSet.name = jsonSet.name;
            chordSet.setChords(slotValues);
            result.add(chordSet);
        }
        return result;
    }

    @Override
    public final void add(ChordSet group) {
        // New groups go to index 0, ahead of the loaded ones.
        chordGroups.add(0, group);
    }

    @Override
    public final void remove(ChordSet group) {
        chordGroups.remove(group);
    }

    public final void setGroups(List<ChordSet> result) {
        chordGroups.clear();
        chordGroups.addAll(result);
    }

    @Override
    public final List<ChordSet> getItems() {
        return chordGroups;
    }

    /**
     * A String key must equal a set name exactly. A List key matches a set with the same number of
     * chords that contains all of them, in any order. Any other key, or no match, returns null.
     */
    public final ChordSet findGroup(Object key) {
        if (key instanceof String) {
            String title = (String) key;
            for (ChordSet group : chordGroups) {
                if (title.equals(group.name)) return group;
            }
        } else if (key instanceof List) {
            for (ChordSet group : chordGroups) {
                List<Chord> chords = group.chords;
                List<Chord> voicings = (List<Chord>) key;
                if (voicings.size() == chords.size() && chords.containsAll(voicings)) return group;
            }
        }
        return null;
    }
}
