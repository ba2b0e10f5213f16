/*
 * Checks the chord-set repository read from JSON. setUp installs the test files, builds a
 * fingering resolver over the guitar notes file, and builds the repository over the saved chords
 * file with 6 strings and that resolver, so each stored chord gets its string sounds. The first
 * test reads the sets and one chord's positions, fingers and sounds. The second looks a set up by
 * name and by a list of chords that the SQL chord library gives for Em, Am and Dm.
 */
package com.dradario.guitar.repository.storage;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JsonChordGroupRepositoryTest {
    private FingeringResolver resolver;
    private JsonChordGroupRepository sets;

    @Before
    public void setUp() {
        // Installs the test files before the resolver and the repository are built from their data
        // paths.
        TestAssets.installFiles();
        resolver = new FingeringResolver("data/notes_guitar.json");
        sets = new JsonChordGroupRepository("data/saved_chords.json", 6, resolver);
    }

    @Test
    public void readsTheChordSetsWithTheirSounds() {
        assertEquals(4, sets.getItems().size());
        ChordSet pop = sets.findGroup("Pop");
        assertEquals(4, pop.chords.size());
        Chord c = pop.chords.get(0);
        assertEquals("C", c.name);
        // A position of -1 is a string left unplayed; a finger of -1 means no finger, as on the
        // open string checked below.
        assertEquals(-1, c.strings[0].position);
        assertEquals(3, c.strings[1].position);
        assertEquals(3, c.strings[1].finger);
        assertEquals(-1, c.strings[3].finger);
        // Entry 0 is null because that string is unplayed; the others are the resolver's notes for
        // each string and fret, for example fret 3 on the second string sounds C3.
        assertArrayEquals(new String[]{null, "C3", "E3", "G3", "C4", "E4"}, c.stringSounds);
    }

    @Test
    public void findsTheSetOfTheLibraryChordsInAnyOrder() throws Exception {
        SqlRepository chords = new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")), resolver);
        List<Chord> chosen = new ArrayList<>();
        for (String name : new String[]{"Em", "Am", "Dm"}) {
            chosen.add(SqlRepositoryTest.find(chords.getItems(), name));
        }

        // assertSame: the lookup by chords gives the very set object that the lookup by name
        // gives. A single chord matches no set, and an unknown name gives null.
        assertSame(sets.findGroup("Minor"), sets.findGroup(chosen));
        assertNull(sets.findGroup(Collections.singletonList(chosen.get(0))));
        assertNull(sets.findGroup("Jazz"));
    }
}
