/*
 * Runs ChordModeSongDao against a fixture SQLite database from the test assets and checks its
 * round trips. Scores and the played flag are written by one DAO and read by a fresh one over the
 * same provider. Tutorial songs are kept apart from regular songs, whose order is checked, and
 * songs are inserted and deleted by pack hash. Lookups go by title, so row order matters only
 * where order is asserted.
 */
package com.dradario.guitar.database2;

import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chordgame.ChordGameSong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChordModeSongDaoTest {
    private ConnectionProvider provider;

    @Before
    public void setUp() throws Exception {
        provider = TestAssets.databaseProvider("chord_mode_songs.db");
    }

    /**
     * Linear search on the exact title; a missing title fails the test with that title as the
     * message.
     */
    private static ChordGameSong byTitle(List<ChordGameSong> songs, String title) {
        for (ChordGameSong song : songs) {
            if (song.getTitle().equals(title)) {
                return song;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void storesASongsScoreAndPlayedFlag() throws Exception {
        ChordModeSongDao dao = new ChordModeSongDao(provider);
        // Every call here passes the same three booleans, so all compared lists come from one
        // query shape.
        ChordGameSong song = byTitle(dao.getSongs(false, true, true), "Greensleeves");
        assertEquals(0, song.getHighScore());
        assertTrue(song.isNew());

        dao.updateScores(song.getSongId(), 420, 600);
        dao.markPlayed(song.getSongId());

        // A new DAO over the same provider shows that the writes reached the database and were not
        // held only in the first DAO.
        ChordGameSong stored = byTitle(new ChordModeSongDao(provider).getSongs(false, true, true), "Greensleeves");
        assertEquals(420, stored.getHighScore());
        assertEquals(600, stored.getMaxScore());
        assertTrue(stored.isPlayed());
        assertFalse(stored.isNew());
        // Chord names come back in their stored order.
        assertEquals(Arrays.asList("Am", "C", "G", "Em", "E"), stored.getChords());
        // Only the updated song changes; another song's high score stays 0.
        assertEquals(0, byTitle(dao.getSongs(false, true, true), "House of the Rising Sun").getHighScore());
    }

    @Test
    public void keepsTutorialsApartAndOrdersSongsByPriority() throws Exception {
        ChordModeSongDao dao = new ChordModeSongDao(provider);
        List<String> titles = new ArrayList<>();
        for (ChordGameSong song : dao.getSongs(false, true, true)) {
            titles.add(song.getTitle());
        }
        // The tutorial songs do not appear in this list.
        assertEquals(Arrays.asList("Greensleeves", "House of the Rising Sun", "Amazing Grace"), titles);
        ChordGameSong grace = byTitle(dao.getSongs(false, true, true), "Amazing Grace");
        assertTrue(grace.isOnlyInFull());
        assertTrue(grace.isLockedByAds());

        // Tutorials come from their own query, which carries their file names and the asset flag.
        List<ChordGameSong> tutorials = dao.getTutorialSongs();
        assertEquals(2, tutorials.size());
        assertEquals("tutorial_1", byTitle(tutorials, "Tutorial 1").getFileName());
        assertTrue(byTitle(tutorials, "Tutorial 2").isAsset());
    }

    @Test
    public void insertsAndDeletesPackSongs() throws Exception {
        ChordModeSongDao dao = new ChordModeSongDao(provider);
        // The second argument is the pack hash that getNonTutorialHashes reports and that
        // deleteSongs removes by.
        dao.insertSongs(new ChordGameSong(0, "folk", "0", "Scarborough Fair", "http://127.0.0.1/v2/folk.zip",
                Arrays.asList("Am", "G", "C", "D"), 8, false, true, false, false, 0, 0, false, false, false, false,
                false, 0));

        ChordGameSong inserted = byTitle(dao.getSongs(false, true, true), "Scarborough Fair");
        assertFalse(inserted.isAsset());
        assertEquals(Arrays.asList("Am", "G", "C", "D"), inserted.getChords());
        assertTrue(dao.getNonTutorialHashes().contains("folk"));

        dao.deleteSongs("folk");

        assertFalse(dao.getNonTutorialHashes().contains("folk"));
        // Deleting by hash brings the list back to the fixture's three songs.
        assertEquals(3, dao.getSongs(false, true, true).size());
    }
}
