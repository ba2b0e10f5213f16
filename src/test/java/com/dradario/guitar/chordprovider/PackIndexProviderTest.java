/*
 * Loads a small JSON pack index through PackIndexProvider from a temporary file URL, checks how
 * its keys map onto the pack objects, and checks that a second load returns the cached index even
 * after the file has been deleted.
 */
package com.dradario.guitar.chordprovider;

import com.dradario.guitar.json.GsonParser;
import com.dradario.guitar.json.UrlReaderSource;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PackIndexProviderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsThePackIndexOnce() throws Exception {
        File index = folder.newFile("index.json");
        // Two packs: the first sets "new" and one chord entry with two chords, the second sets
        // only "dev_only"; these keys must map to getIsNew and getDevOnly.
        Files.write(index.toPath(), ("{\"packs\":[{\"hash\":\"p1\",\"url\":\"p1.zip\",\"new\":true,"
                + "\"chord\":[{\"title\":\"Song\",\"chords\":[\"C\",\"G\"],\"priority\":3}]},"
                + "{\"hash\":\"p2\",\"url\":\"p2.zip\",\"dev_only\":true}]}").getBytes(StandardCharsets.UTF_8));
        // The reader takes a URL string, so the file is passed as its URI.
        PackIndexProvider provider = new PackIndexProvider(new UrlReaderSource(index.toURI().toString()),
                new GsonParser<>(new Gson()));

        // load returns a general type, hence the cast.
        GamePackIndexPojo packs = (GamePackIndexPojo) provider.load();
        index.delete();

        assertEquals(2, packs.getPacks().size());
        GamePackPojo first = packs.getPacks().get(0);
        assertEquals("p1", first.getHash());
        assertTrue(first.getIsNew());
        assertEquals("G", first.getChords().get(0).getChords().get(1));
        assertTrue(packs.getPacks().get(1).getDevOnly());
        // the index is read once: the file is gone, the same index comes back
        assertSame(packs, provider.load());
    }
}
