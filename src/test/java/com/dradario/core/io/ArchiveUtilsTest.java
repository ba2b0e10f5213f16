/*
 * Unpacks zips written into external storage with ArchiveUtils.extract, under Robolectric, with
 * Gdx.files set to a GuitarFiles backend over the test application. One test checks that nested
 * entries come out with their contents under the target folder, inside the app's own external
 * folder. The other checks that an entry naming a path above the target fails the extraction and
 * writes nothing outside it.
 */
package com.dradario.core.io;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GuitarFiles;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ArchiveUtilsTest {

    @Before
    public void files() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before each test, so the zip helper and extract resolve external paths through the
        // same backend.
        Gdx.files = new GuitarFiles(app, app.getAssets());
    }

    /** Writes a zip into external storage, entries given as name, then text (null for a folder). */
    private static void zip(String path, String... entries) throws IOException {
        // write(false) replaces any earlier file at the path instead of appending to it.
        ZipOutputStream out = new ZipOutputStream(Gdx.files.external(path).write(false));
        for (int i = 0; i < entries.length; i += 2) {
            // Entries come in name and text pairs, so an odd-length list fails on entries[i + 1].
            out.putNextEntry(new ZipEntry(entries[i]));
            if (entries[i + 1] != null) {
                out.write(entries[i + 1].getBytes("UTF-8"));
            }
            out.closeEntry();
        }
        out.close();
    }

    @Test
    public void unpacksSongPackIntoAppStorage() throws IOException {
        String archive = "rock." + ArchiveUtils.getExtension();
        // "chord/" with null is a directory entry, written with no bytes.
        zip(archive, "chord/", null, "chord/intro.mid", "MThd", "chord/intro.mp3", "ID3", "index.json", "[]");

        ArchiveUtils.extract(archive, ".packs/rock");

        FileHandle pack = Gdx.files.external(".packs/rock");
        assertEquals("MThd", pack.child("chord/intro.mid").readString());
        assertEquals("ID3", pack.child("chord/intro.mp3").readString());
        assertEquals("[]", pack.child("index.json").readString());
        // external storage is the app's own folder
        assertTrue(pack.file().getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
    }

    @Test
    public void refusesEntryOutsideTheTarget() throws IOException {
        // "../escaped.txt" resolved under .packs/evil would become .packs/escaped.txt, the file
        // checked at the end.
        zip("evil.zip", "../escaped.txt", "x");
        try {
            ArchiveUtils.extract("evil.zip", ".packs/evil");
            fail("entry outside the target");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("outside of the target directory"));
        }
        assertFalse(Gdx.files.external(".packs/escaped.txt").exists());
    }
}
