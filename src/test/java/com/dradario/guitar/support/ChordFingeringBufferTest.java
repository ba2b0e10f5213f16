/*
 * Checks that ChordFingeringBuffer names the chord whose shape matches the frets set so far, from
 * the test chord database. Each setFret call returns the current match, a null for no match, or
 * the repository's empty voicing. The tests also cover fret labels, including the position values
 * 100 and above.
 */
package com.dradario.guitar.support;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.repository.storage.SqlRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChordFingeringBufferTest {
    private SqlRepository repo;
    private ChordFingeringBuffer buffer;

    @Before
    public void setUp() throws Exception {
        TestAssets.installFiles();
        FingeringResolver resolver = new FingeringResolver("data/notes_guitar.json");
        repo = new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")), resolver);
        // The buffer works over the repository, the resolver's chord table and six strings.
        buffer = new ChordFingeringBuffer(repo, resolver.getChordTable(), 6);
    }

    @Test
    public void findsTheChordFromFrets() {
        // The exact empty-voicing instance is returned here, not a copy and not null.
        assertSame(repo.getEmptyVoicing(), buffer.setFret(0, 0));

        // Em needs strings 1 and 2 on fret 2, so only the second call's result is checked.
        buffer.setFret(1, 2);
        assertEquals("Em", buffer.setFret(2, 2).name);
        assertArrayEquals(new String[]{"E2", "B2", "E3", "G3", "B3", "E4"}, buffer.getLabels());
    }

    @Test
    public void optionalStringMatchesOpenOrItsFret() {
        // G is stored as 3 2 0 0 s3 3: the B string may be open or on the 3rd fret
        buffer.setFret(0, 3);
        buffer.setFret(1, 2);
        assertEquals("G", buffer.setFret(5, 3).name);
        assertEquals("G", buffer.setFret(4, 3).name);
        // Fret 1 on the optional string matches neither open nor the 3rd fret, so no chord is
        // found.
        assertNull(buffer.setFret(4, 1));
    }

    @Test
    public void position100ReadsTheOpenStringLabel() {
        // 100 gives string 1's open note, A2. 103 is three semitones higher, which gives C3.
        assertEquals("A2", buffer.getFretLabel(1, 100));
        assertEquals("C3", buffer.getFretLabel(1, 103));
        assertEquals("", buffer.getFretLabel(1, -1));
    }

    @Test
    public void unknownShapeFindsNoChord() {
        // Fret 5 on the low string alone matches no stored chord.
        assertNull(buffer.setFret(0, 5));
    }
}
