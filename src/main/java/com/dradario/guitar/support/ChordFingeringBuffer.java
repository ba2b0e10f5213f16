package com.dradario.guitar.support;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.storage.JsonChordLabelRepository;
import com.dradario.guitar.repository.storage.SqlRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the current fret and label of each string and looks up the stored voicing that matches
 * them.
 */
public final class ChordFingeringBuffer {
    private final SqlRepository chordDatabase;
    private final JsonChordLabelRepository chordTable;
    private final String[] labels;
    private final int[] positions;
    private final List<Integer> frets;

    public ChordFingeringBuffer(SqlRepository chordRepo,
            JsonChordLabelRepository labelRepo,
            int strings) {
        chordDatabase = chordRepo;
        chordTable = labelRepo;
        // Scratch list, refilled on every lookup only so Collections.max can scan it.
        frets = new ArrayList<Integer>(strings);
        labels = new String[strings];
        positions = new int[strings];
        for (int i = 0; i < strings; i++) {
            // Every string starts at fret 0 with its fret-0 label.
            labels[i] = getFretLabel(i, 0);
            positions[i] = 0;
        }
    }

    /**
     * Sets the fret pressed on a guitar string and looks up the chord
     * matching the buffer.
     * @param guitarString index of the guitar string
     * @param fret fret position on that string
     * @return the matching chord, or null if there is none
     */
    public final Chord setFret(int guitarString, int fret) {
        // guitarString must lie in 0..strings-1, or the array write throws.
        positions[guitarString] = fret;
        labels[guitarString] = getFretLabel(guitarString, fret);
        return findMatchingChord(positions);
    }

    public final String getFretLabel(int index, int fret) {
        String res = "";
        // A fret of -1 gets an empty label without reading the table.
        if (fret == -1) {
            return res;
        }
        // Frets of 100 and above are reduced before indexing, so 103 reads labels[3].
        if (fret >= 100) {
            fret = fret - 100;
        }
        res = chordTable.find(index).stringNotes[fret];
        return res;
    }

    public final Chord findMatchingChord(int[] frets) {
        if (null == frets) {
            return null;
        }

        this.frets.clear();
        for (int val : frets) {
            this.frets.add(val);
        }

        // No string is pressed
        if (0 >= Collections.max(this.frets)) {
            final Chord voicing = chordDatabase.getEmptyVoicing();
            return voicing;
        } else {
            // Look in database
            List<Chord> voicings = chordDatabase.getItems();
            if (voicings == null || voicings.isEmpty()) {
                return null;
            }

            final int size = voicings.size();
            for (int j = 0; j < size; j++) {
                final Chord voicing = voicings.get(j);
                boolean matched = true;
                // Compare fret positions
                if (voicing.strings.length != frets.length) {
                    continue;
                }
                final int lenInner = frets.length;
                for (int i = 0; i < lenInner; i++) {
                    int buffFret = frets[i];
                    int patternFret = voicing.strings[i].position;

                    // Pattern positions of 100 and above match an open string
                    // or the same fret offset by 100
                    if (patternFret >= 100) {
                        if (0 != buffFret) {
                            if (buffFret != (patternFret - 100)) {
                                matched = false;
                                break;
                            }
                        }
                    } else {
                        if (buffFret != patternFret) {
                            matched = false;
                            break;
                        }
                    }
                }
                // The first match in database order wins.
                if (matched) {
                    return voicing;
                }
            }
        }

        return null;
    }

    /**
     * This is the live array, so writes by the caller change the buffer.
     */
    public final int[] getPositions() {
        return positions;
    }

    public final String[] getLabels() {
        return labels;
    }
}
