/*
 * Keeps in-memory lists of chord roots and voicings loaded from a ChordDao, with fingering applied
 * by a FingeringResolver. The constructor fills names, the full voicing list and a secondary
 * default list, then builds indexByName over voicings. add writes to the database first and
 * updates memory only if that call succeeds. currentVoicings is a separate list that the caller
 * fills through setCurrentVoicings.
 */
package com.dradario.guitar.repository.storage;

import com.dradario.core.util.Logger2;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.support.FingeringResolver;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SqlRepository implements Repository<Chord> {

    private final FingeringResolver listener;
    private final ChordDao chordDatabase;
    private final List<String> names;
    private final List<Chord> voicings;
    private final List<Chord> secondaryVoicings;
    private final List<Chord> currentVoicings;
    /**
     * Maps a root to the position in voicings of its first voicing with that root. Roots without
     * voicings have no entry.
     */
    private final Map<String, Integer> indexByName;

    public SqlRepository(ChordDao chordDatabase,
                         FingeringResolver listener) {
        this.chordDatabase = chordDatabase;
        this.listener = listener;
        names = new ArrayList<>();
        voicings = new ArrayList<>();
        secondaryVoicings = new ArrayList<>();
        currentVoicings = new ArrayList<>();
        indexByName = new HashMap<>();
        // One try covers every step, so a failure skips the rest. If getAllChords throws, names
        // stays filled but both voicing lists and the index stay empty.
        try {
            names.addAll(chordDatabase.getChordRoots());
            voicings.addAll(chordDatabase.getAllChords());
            secondaryVoicings.addAll(chordDatabase.getDefaultChords());
            this.listener.applyFingersToAll(voicings);
            this.listener.applyFingersToAll(secondaryVoicings);
            indexVoicings(voicings, names, indexByName);
        } catch (SQLException exception) {
            if (Logger2.enabled) exception.printStackTrace();
        }
    }

    @Override
    public final void add(Chord voicing) {
        try {
            chordDatabase.insertChords(voicing);
            voicings.add(voicing);
            if (!names.contains(voicing.root)) {
                names.add(voicing.root);
            }
            indexVoicing(voicing, voicings, names, indexByName);
        } catch (SQLException exception) {
            if (Logger2.enabled) exception.printStackTrace();
        }
    }

    @Override
    public final void remove(Chord voicing) {
        // Only in-memory state changes. The database and names keep their entries; indexByName is rebuilt.
        voicings.remove(voicing);
        // Clearing is required because indexVoicing never overwrites an entry. Without it, roots
        // whose voicings sat after the removed one would keep positions that are now off by one.
        indexByName.clear();
        indexVoicings(voicings, names, indexByName);
    }

    private void indexVoicings(List<Chord> voicings, List<String> names,
                               Map<String, Integer> indexByName) {
        for (int i = 0, size = voicings.size(); i < size; i++) {
            indexVoicing(voicings.get(i), voicings, names, indexByName);
        }
    }

    private static void indexVoicing(Chord voicing, List<Chord> voicings, List<String> names,
                                     Map<String, Integer> indexByName) {
        // The loop only checks that the root appears in names. The containsKey test limits put to
        // once per root, even if names lists that root twice.
        for (int i = 0, size = names.size(); i < size; i++) {
            String name = names.get(i);
            if (name.equals(voicing.root) && !indexByName.containsKey(voicing.root)) {
                // indexOf gives the first equal element. With voicings A(C), B(C), D(G), the map
                // gets C -> 0 and G -> 2.
                int index = voicings.indexOf(voicing);
                indexByName.put(voicing.root, index);
            }
        }
    }

    public final List<String> getNames() {
        return names;
    }

    @Override
    public final List<Chord> getItems() {
        return voicings;
    }

    public final List<Chord> getSecondaryVoicings() {
        return secondaryVoicings;
    }

    public final List<Chord> getCurrentVoicings() {
        return currentVoicings;
    }

    public final void setCurrentVoicings(List<Chord> voicings) {
        currentVoicings.clear();
        currentVoicings.addAll(voicings);
    }

    public final int indexOf(String chordName) {
        Integer index = indexByName.get(chordName);
        // An unknown name gives -1.
        return index != null ? index : -1;
    }

    public final boolean hasChord(String chordName) {
        try {
            // This queries the database directly, not the in-memory lists. A SQLException is
            // logged when logging is enabled and reported as false.
            return chordDatabase.hasChord(chordName);
        } catch (SQLException e) {
            if (Logger2.enabled) e.printStackTrace();
        }
        return false;
    }

    /**
     * frets needs at least strings entries. Fingers start at -1 before the resolver sets them.
     */
    public final Chord createVoicing(int[] frets, int strings) {
        Chord voicing = new Chord(strings);
        for (int i = 0; i < strings; i++) {
            voicing.strings[i].position = frets[i];
            voicing.strings[i].finger = -1;
        }
        listener.applyFingers(voicing);
        return voicing;
    }

    private Chord emptyVoicing;

    /**
     * The voicing is built on the first call with six open strings and then cached, so every
     * caller gets the same Chord instance.
     */
    public final Chord getEmptyVoicing() {
        if (emptyVoicing == null) {
            Chord voicing = new Chord(6);
            for (int i = 0; i < voicing.strings.length; i++) {
                voicing.strings[i].position = 0;
                voicing.strings[i].finger = -1;
            }
            listener.applyFingers(voicing);
            emptyVoicing = voicing;
        }
        return emptyVoicing;
    }
}
