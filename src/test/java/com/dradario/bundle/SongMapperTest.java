/*
 * Reads the real pack index JSON from server/packs/v2, relative to the working directory, with
 * Gson. It checks that SongMapper.toSongs gives one ChordGameSong for each pack song, carrying the
 * pack hash, its file name, title, chords and flags, as SongPackLoader later uses them.
 */
package com.dradario.bundle;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SongMapperTest {

    @Test
    public void thePackIndexGivesOneSongPerPackSongWithItsFileInThePack() throws Exception {
        GamePackIndexPojo index;
        try (Reader reader = new FileReader("server/packs/v2/index.json")) {
            index = new Gson().fromJson(reader, GamePackIndexPojo.class);
        }

        // The index lists two songs, and they come out in index order.
        List<ChordGameSong> songs = SongMapper.toSongs(index.getPacks());

        assertEquals(2, songs.size());
        ChordGameSong first = songs.get(0);
        assertEquals("folk", first.getHash());
        assertEquals("0", first.getFileName());
        assertEquals("Scarborough Fair", first.getTitle());
        assertEquals(Arrays.asList("Am", "G", "C", "D"), first.getChords());
        assertTrue(first.isNew());
        assertFalse(first.isAsset());
        // A downloaded song's MIDI path is built from its hash and file name under
        // .packs/<hash>/chord/.
        assertEquals(".packs/folk/chord/0.mid", SongPackLoader.getMidiPath(first));
        ChordGameSong second = songs.get(1);
        assertEquals("1", second.getFileName());
        // The second song is the only one checked for the full-version flag, and it is not locked
        // by the bundle.
        assertTrue(second.isOnlyInFull());
        assertFalse(second.isLockedByBundle());
        assertFalse(second.isPlayed());
    }
}
