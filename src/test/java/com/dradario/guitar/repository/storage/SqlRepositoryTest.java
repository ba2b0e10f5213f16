/*
 * Tests the chord library that SqlRepository reads from SQLite through a ChordDao, with a
 * fingering resolver giving each chord's string sounds. setUp installs the test files and opens
 * one connection provider that each test builds its repositories from, so a chord added through
 * one repository is read back by a second repository on the same provider. The two static helpers
 * find a chord by name and list its string positions; JsonChordGroupRepositoryTest uses find as
 * well.
 */
package com.dradario.guitar.repository.storage;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.database2.ConnectionProvider;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SqlRepositoryTest {
    private ConnectionProvider provider;
    private FingeringResolver resolver;

    @Before
    public void setUp() throws Exception {
        TestAssets.installFiles();
        provider = TestAssets.databaseProvider("chords.sqlite");
        resolver = new FingeringResolver("data/notes_guitar.json");
    }

    /**
     * Returns the first chord with that name in list order, or null; where a name has two
     * voicings, the first one wins.
     */
    static Chord find(List<Chord> chords, String name) {
        for (Chord chord : chords) {
            if (name.equals(chord.name)) return chord;
        }
        return null;
    }

    /**
     * Copies each string's fret position in string order, so two chords' voicings can be compared
     * as int arrays.
     */
    static int[] positions(Chord chord) {
        int[] result = new int[chord.strings.length];
        for (int i = 0; i < result.length; i++) result[i] = chord.strings[i].position;
        return result;
    }

    @Test
    public void readsTheChordsWithTheirVoicingsAndSounds() {
        SqlRepository repo = new SqlRepository(new ChordDao(provider), resolver);

        assertEquals(Arrays.asList("C", "D", "E", "F", "G", "A", "B"), repo.getNames());
        // There are 23 items but getNames lists only 7 roots: the items are voicings, and one name
        // can appear more than once.
        assertEquals(23, repo.getItems().size());
        Chord am = find(repo.getItems(), "Am");
        assertEquals("A", am.root);
        // strings from low E to high e; x02210, fingers on D, G and B
        assertArrayEquals(new int[]{-1, 0, 2, 2, 1, 0}, positions(am));
        assertEquals(2, am.strings[2].finger);
        assertEquals(-1, am.strings[5].finger);
        assertArrayEquals(new String[]{null, "A2", "E3", "A3", "C4", "E4"}, am.stringSounds);
        // a second voicing of the same chord, from the row's second slot
        assertEquals(2, repo.getItems().stream().filter(c -> "Am".equals(c.name)).count());
        // indexOf by name must agree with the list position of the first chord named A.
        assertEquals(repo.getItems().indexOf(find(repo.getItems(), "A")), repo.indexOf("A"));

        List<String> defaults = new ArrayList<>();
        for (Chord chord : repo.getSecondaryVoicings()) defaults.add(chord.name);
        // The comparison uses equals on lists, so both the names and their order must match.
        assertEquals(Arrays.asList("C", "Em", "F", "G", "Am"), defaults);
    }

    @Test
    public void optionalStringAtPosition100SoundsTheOpenString() {
        SqlRepository repo = new SqlRepository(new ChordDao(provider), resolver);

        // D is stored as "* s0 0 2 3 2": the A string is optional and open
        Chord d = find(repo.getItems(), "D");
        // 100 is the stored position of the optional string; the resolver still gives it its open
        // sound, A2, in the sounds below.
        assertArrayEquals(new int[]{-1, 100, 0, 2, 3, 2}, positions(d));
        assertArrayEquals(new String[]{null, "A2", "D3", "A3", "D4", "F#4"}, d.stringSounds);
    }

    @Test
    public void savedUserChordReadsBackUnchanged() {
        SqlRepository repo = new SqlRepository(new ChordDao(provider), resolver);
        // createVoicing builds an unnamed chord from six positions and a string count of 6; name,
        // root and fingers are set by hand before add stores it.
        Chord sus = repo.createVoicing(new int[]{-1, 0, 2, 2, 0, 3}, 6);
        sus.name = "Asus4add";
        sus.root = "A";
        sus.strings[2].finger = 1;
        sus.strings[3].finger = 2;
        sus.strings[5].finger = 4;

        repo.add(sus);

        // A fresh repository on the same provider reads the database again, so assertNotSame shows
        // that back is a new object, and the equality checks show nothing was lost on the way.
        SqlRepository reopened = new SqlRepository(new ChordDao(provider), resolver);
        Chord back = find(reopened.getItems(), "Asus4add");
        assertNotSame(sus, back);
        assertArrayEquals(positions(sus), positions(back));
        assertEquals(sus, back);
        assertArrayEquals(new String[]{null, "A2", "E3", "A3", "B3", "G4"}, back.stringSounds);
        assertTrue(reopened.hasChord("Asus4add"));
    }

    @Test
    public void unknownChordIsNotFound() {
        SqlRepository repo = new SqlRepository(new ChordDao(provider), resolver);

        assertFalse(repo.hasChord("H7"));
        // An unknown root gives -1, in the same way as List.indexOf.
        assertEquals(-1, repo.indexOf("H"));
        assertTrue(repo.hasChord("Em"));
    }
}
