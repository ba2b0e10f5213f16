/*
 * Checks that AppPreferences saves values and reads them back through a new object opened on the
 * same named preferences. The values covered are added chords and chord sets, the chosen guitar,
 * the handedness, the strumming setting, one-time flags and unlocked guitars. Each test starts
 * from the preferences installed by TestAssets, in which no chords or sets have been added yet.
 */
package com.dradario.guitar.storage;

import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppPreferencesTest {
    /**
     * The same name is used both for the PrefsManager instance and as AppPreferences' own name
     * argument.
     */
    private static final String NAME = "com.dradario.guitar";

    @Before
    public void setUp() throws Exception {
        TestAssets.installPreferences();
    }

    /**
     * Each call builds a new AppPreferences object, so a value read back through it was not kept
     * in the object that wrote it.
     */
    private static AppPreferences open() {
        return new AppPreferences(new PrefsSettings(PrefsManager.getInstanceNamed(NAME)), NAME);
    }

    /**
     * There is one string per position, and string 1 also gets finger 2, so fingers are compared
     * on read-back as well as positions.
     */
    private static Chord chord(String name, int... positions) {
        Chord chord = new Chord(positions.length);
        chord.name = name;
        for (int i = 0; i < positions.length; i++) {
            chord.strings[i].position = positions[i];
        }
        chord.strings[1].finger = 2;
        return chord;
    }

    @Test
    public void savedChordsAndSetsReadBackUnchanged() {
        AppPreferences prefs = open();
        assertNull(prefs.getAddedChords());
        assertNull(prefs.getAddedSets());
        // D carries the positions -1 and 100, so these special values must round-trip too.
        List<Chord> chords = Arrays.asList(chord("Em", 0, 2, 2, 0, 0, 0), chord("D", -1, 100, 0, 2, 3, 2));
        ChordSet set = new ChordSet();
        set.name = "Mine";
        set.setChords(chords);

        prefs.setAddedChords(chords);
        prefs.setAddedSets(Collections.singletonList(set));

        AppPreferences reopened = open();
        assertEquals(chords, reopened.getAddedChords());
        assertEquals(Collections.singletonList(set), reopened.getAddedSets());

        // Saving an empty list reads back as null, not as an empty list.
        reopened.setAddedChords(Collections.emptyList());
        assertNull(open().getAddedChords());
    }

    @Test
    public void guitarHandAndStrummingKeepTheirValues() {
        AppPreferences prefs = open();
        // With nothing saved, the defaults are ACOUSTIC and RIGHT_HANDED, and isStrumming(true)
        // returns true. After setStrumming(false) the same call returns false, so a stored value
        // wins over the argument.
        assertEquals(GuitarType.ACOUSTIC, prefs.getGuitar());
        assertEquals(Handedness.RIGHT_HANDED, prefs.getMusician());
        assertTrue(prefs.isStrumming(true));

        prefs.setGuitar(GuitarType.TWELVE_STR);
        prefs.setMusician(Handedness.LEFT_HANDED);
        prefs.setStrumming(false);

        AppPreferences reopened = open();
        assertEquals(GuitarType.TWELVE_STR, reopened.getGuitar());
        assertEquals(Handedness.LEFT_HANDED, reopened.getMusician());
        assertFalse(reopened.isStrumming(true));
    }

    @Test
    public void flagsAreSetOnceAndUnlockedGuitarsAreKept() {
        AppPreferences prefs = open();
        // The flag reads false until save is called, and then true on the same object.
        assertFalse(prefs.wasMarkedBefore("1-3"));
        prefs.save();
        assertTrue(prefs.wasMarkedBefore("1-3"));

        assertFalse(prefs.isGuitarUnlocked("ELECTRIC"));
        // Only the guitar that was added and saved reads as unlocked after reopening, and another
        // guitar stays locked.
        prefs.addUnlockedGuitar("ELECTRIC");
        prefs.save();
        assertTrue(open().isGuitarUnlocked("ELECTRIC"));
        assertFalse(open().isGuitarUnlocked("DISTORTION"));
    }
}
