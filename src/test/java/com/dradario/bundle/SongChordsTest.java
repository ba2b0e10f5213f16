/*
 * Checks that SongPackLoader.filterChords maps a song's chord names to Chord objects from the
 * SQLite chord store, keeping the order the song gives. It also checks that a name the store lacks
 * throws instead of being skipped.
 */
package com.dradario.bundle;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.repository.storage.SqlRepository;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import static org.junit.Assert.assertEquals;

/**
 * A song's chord names, as the song table lists them, picked from the chord store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SongChordsTest {

    /**
     * Installs the test files before opening chords.sqlite, and builds a new repository for each
     * call, so tests share no repository state.
     */
    private static SqlRepository chords() throws Exception {
        TestAssets.installFiles();
        return new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")),
                new FingeringResolver("data/notes_guitar.json"));
    }

    @Test
    public void aSongsChordNamesPickTheStoresChordsInTheSongsOrder() throws Exception {
        // The names are asked for in song order, and the result must keep that order, with one
        // Chord for each of the five names.
        List<Chord> picked = SongPackLoader.filterChords(Arrays.asList("Am", "C", "G", "Em", "E7"), chords());

        assertEquals(5, picked.size());
        String[] names = new String[picked.size()];
        for (int i = 0; i < names.length; i++) names[i] = picked.get(i).name;
        assertEquals(Arrays.asList("Am", "C", "G", "Em", "E7"), Arrays.asList(names));
    }

    @Test(expected = NoSuchElementException.class)
    public void aChordTheStoreLacksIsAnError() throws Exception {
        // Xsus9 is absent from the store, so the whole lookup fails with NoSuchElementException,
        // and the Am found before it is not returned.
        SongPackLoader.filterChords(Arrays.asList("Am", "Xsus9"), chords());
    }
}
