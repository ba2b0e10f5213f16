/*
 * Fills in each chord's per-string sound names from the fret that string presses. applyFingers
 * looks up the string's note label at that fret in the label repository, then finds the sound with
 * that label in the fingering table. The list methods walk sets and chords down to applyFingers.
 */
package com.dradario.guitar.support;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.NoteGuitar;
import com.dradario.guitar.chords.NoteSound;
import com.dradario.guitar.repository.storage.FingeringTable;
import com.dradario.guitar.repository.storage.JsonChordLabelRepository;

import java.util.List;

public final class FingeringResolver {
    private JsonChordLabelRepository chordTable;
    private FingeringTable fingeringTable;

    public FingeringResolver(String languageCode) {
        chordTable = new JsonChordLabelRepository(languageCode);
        fingeringTable = new FingeringTable();
    }

    /**
     * Resolves the sound of every played string of the chord from the
     * label at its fret position.
     *
     * @param voicing the Chord instance to look at
     */
    public final void applyFingers(Chord voicing) {
        // Strings at position -1 are skipped and keep their earlier stringSounds entry.
        for (int i = 0; i < voicing.strings.length; i++) {
            int pos = voicing.strings[i].position;

            // positions of 100 and above are offset by 100
            if (pos != -1) {
                // Positions of 100 and above index the same label as the position minus 100, so
                // 103 reads stringNotes[3].
                if (pos >= 100) {
                    pos = pos - 100;
                }
                String noteLabel = chordTable.find(i).stringNotes[pos];
                // A NoteSound is expected for every label; only its name is stored.
                NoteSound ts = fingeringTable.findByLabel(noteLabel);
                voicing.stringSounds[i] = ts.name;
            }
        }

    }

    public final void applyFingersToAll(List<Chord> voicings) {
        int len = voicings.size();
        for (int i = 0; i < len; i++) {
            applyFingers(voicings.get(i));
        }
    }

    public final void applyFingersToSets(List<ChordSet> sets) {
        int len = sets.size();
        for (int i = 0; i < len; i++) {
            applyFingersToAll(sets.get(i).chords);
        }
    }

    public final List<NoteSound> getFingerings() {
        return fingeringTable.getItems();
    }

    public final List<NoteGuitar> getFingerList() {
        return chordTable.getItems();
    }

    public final JsonChordLabelRepository getChordTable() {
        return chordTable;
    }
}
