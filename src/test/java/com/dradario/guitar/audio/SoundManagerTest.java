/*
 * Runs SoundManager without a device. Gdx.files gives handles that keep the asset path as their
 * name but read from src/main/assets, and Gdx.audio hands back sounds whose play records that path
 * in played. Each test asks for a folder or for a guitar's notes, polls updateLoading until it
 * returns true, then plays sounds by name. Because playing happens on the player thread, each test
 * waits for the recorded paths before comparing them. tearDown pauses the manager between tests.
 */
package com.dradario.guitar.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sounds the splash loads: every file under a folder of the APK's assets, played by name on
 * the player thread.
 */
public class SoundManagerTest {
    private static final File ASSETS = new File("src/main/assets");

    /** An internal file of the APK, read from src/main/assets but named by its asset path. */
    private static final class AssetHandle extends FileHandle {
        /**
         * The path is kept as given with the Internal type, so path(), and with it every recorded
         * name, reads like "sfx/general/star_song_2.ogg" and not like the source folder.
         */
        AssetHandle(String path) {
            super(new File(path), Files.FileType.Internal);
        }

        @Override
        public File file() {
            // Only file() points into src/main/assets, so reads find the real file while the name
            // stays the asset path.
            return new File(ASSETS, path());
        }
    }

    /**
     * A CopyOnWriteArrayList is used because play adds to it from the player thread while the test
     * thread reads it.
     */
    private final List<String> played = new CopyOnWriteArrayList<>();
    private SoundManager manager;

    @Before
    public void setUp() {
        Gdx.app = GdxFakes.fake(Application.class);
        // Both internal and getFileHandle give an AssetHandle, so either lookup resolves the same
        // asset path.
        Gdx.files = GdxFakes.fake(Files.class, "internal", (GdxFakes.Answer) args -> new AssetHandle((String) args[0]),
                "getFileHandle", (GdxFakes.Answer) args -> new AssetHandle((String) args[0]));
        Gdx.audio = GdxFakes.fake(Audio.class, "newSound", (GdxFakes.Answer) args -> {
            final String name = ((FileHandle) args[0]).path();
            return GdxFakes.fake(Sound.class, "play", (GdxFakes.Answer) playArgs -> {
                played.add(name);
                // Every play returns sound id 1.
                return 1L;
            });
        });
        manager = new SoundManager(new AssetManager());
    }

    @After
    public void tearDown() {
        manager.pause();
    }

    private void loadAll() throws InterruptedException {
        // Up to 500 polls 5 ms apart, about 2.5 s in all, stopping as soon as updateLoading
        // reports that loading is done.
        for (int i = 0; i < 500 && !manager.updateLoading(); i++) {
            Thread.sleep(5);
        }
    }

    private void waitForPlays(int count) throws InterruptedException {
        for (int i = 0; i < 200 && played.size() < count; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void loadsEveryFileOfTheFolderAndPlaysItByName() throws Exception {
        manager.loadSounds("sfx/general/");
        loadAll();
        assertTrue(manager.updateLoading());

        manager.playSound("star_song_2");
        // An unknown name plays nothing; waiting for one play and then 50 ms more gives any stray
        // play time to show up before the exact list check.
        manager.playSound("no_such_sound");
        waitForPlays(1);
        Thread.sleep(50);
        assertEquals(Collections.singletonList("sfx/general/star_song_2.ogg"), played);
    }

    @Test
    public void soundsAskedForWhilePausedAreDroppedAndResumePlaysAgain() throws Exception {
        manager.loadSounds("sfx/general/");
        loadAll();

        manager.pause();
        manager.playSound("star_song_1");
        Thread.sleep(50);
        // After 50 ms, a sound asked for while paused must not have played at all.
        assertFalse(played.contains("sfx/general/star_song_1.ogg"));

        manager.resume();
        manager.playSound("star_song_1");
        waitForPlays(1);
        assertEquals(Collections.singletonList("sfx/general/star_song_1.ogg"), played);
    }

    /** The note sounds of a chosen guitar, loaded as Choose Guitar and the preloader load them. */
    @Test
    public void everyNoteOfEachGuitarLoadsFromItsFolderAndPlaysByName() throws Exception {
        // The fingerings are read from the bundled notes file, and loadSoundList turns them into
        // each guitar's note sounds.
        FingeringResolver notes = new FingeringResolver("data/notes_guitar.json");
        for (GuitarType type : Arrays.asList(GuitarType.ACOUSTIC, GuitarType.ELECTRIC, GuitarType.DISTORTION, GuitarType.TWELVE_STR)) {
            // dispose runs before each guitar loads, so the names played below must resolve in
            // that guitar's own folder.
            manager.dispose();
            manager.loadSoundList(type, notes.getFingerings());
            boolean loaded = false;
            for (int i = 0; i < 1000 && !loaded; i++) {
                loaded = manager.updateLoading();
                Thread.sleep(2);
            }
            assertTrue(type.name(), loaded);

            played.clear();
            manager.playSound("C2");
            manager.playSound("F#3");
            manager.playSound("B5");
            for (int i = 0; i < 200 && played.size() < 3; i++) {
                Thread.sleep(5);
            }
            String folder = "sfx/" + type.getSoundsFolder();
            // The name "F#3" plays the file "Fs3.ogg": a # in a note name is written as s in its
            // file name.
            assertEquals(Arrays.asList(folder + "C2.ogg", folder + "Fs3.ogg", folder + "B5.ogg"), played);
        }
    }
}
