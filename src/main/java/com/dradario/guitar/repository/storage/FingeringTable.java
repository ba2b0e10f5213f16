package com.dradario.guitar.repository.storage;

import com.dradario.guitar.chords.NoteSound;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes a guitar string can sound, C2 to B5, each with the sound file of its label ("F#2" is
 * "Fs2.ogg" in the guitar's sound folder).
 */
public final class FingeringTable {

    private static final String[] NOTES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final int FIRST_OCTAVE = 2;
    private static final int LAST_OCTAVE = 5;

    private final List<NoteSound> items = new ArrayList<>();

    public FingeringTable() {
        for (int octave = FIRST_OCTAVE; octave <= LAST_OCTAVE; octave++) {
            for (String note : NOTES) {
                NoteSound sound = new NoteSound();
                sound.id = items.size();
                sound.name = note + octave;
                sound.fileName = sound.name.replace("#", "s") + ".ogg";
                items.add(sound);
            }
        }
    }

    /**
     * Returns null for a label that is no note of the table.
     */
    public final NoteSound findByLabel(String label) {
        for (NoteSound sound : items) {
            if (sound.name.equals(label)) return sound;
        }
        return null;
    }

    public final List<NoteSound> getItems() {
        return items;
    }
}
