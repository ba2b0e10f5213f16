/*
 * Tests the chord game's GamePresenterImpl with proxies standing in for the repository, view,
 * audio and controllers, and with Gdx.app replaced so that postRunnable either queues runnables or
 * runs them at once. The first test waits for the posted song items and runs them on the test
 * thread. It then answers the items through the presenter's callbacks and reads the
 * ChordGameResult the view received, before and after Share. The second test starts the game and
 * checks the pack sync's insert and delete calls as reported through the repository fake.
 */
package com.dradario.guitar.screens.chords.mvp;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.GdxFakes;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.audio.AudioEngine;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ValueItem;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.guitar.chordgame.presenter.GameView;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.result2.NoteType;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Song mode: a song's MIDI items reach the view, its hits and misses make the score, and at its end
 * the result panel shows the score and stars, which Share hands on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SongModeTest {

    /**
     * Records the name of every view method called, plus audio calls prefixed with "music.", in
     * call order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Holds the runnables handed to Gdx.app.postRunnable; the queue is concurrent because they are
     * posted off the test thread.
     */
    private final Queue<Runnable> posted = new ConcurrentLinkedQueue<>();
    /**
     * Holds the last result passed to showChordInfo or reportSongResult, or null.
     */
    private ChordGameResult shown;

    /**
     * Creates a JDK dynamic proxy of one interface that sends every method call to the handler.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Test
    public void aSongPlaysToItsEndAndTheResultShowsItsScoreAndStars() throws Exception {
        // Posted runnables are only queued here, so nothing reaches the view until the test runs
        // them itself.
        Gdx.app = GdxFakes.fake(Application.class, "postRunnable", (GdxFakes.Answer) args -> posted.add((Runnable) args[0]));
        Gdx.files = GdxFakes.fake(Files.class);
        ChordGameSong song = new ChordGameSong(1, "h", "song", "Song", "", Collections.emptyList(), 0, false, false,
                false, true, 0, 0, false, false, false, false, false, 0);
        // Each named method returns the given value, and loadSong emits three items.
        SongRepository model = GdxFakes.fake(SongRepository.class,
                "observeSyncFlag", Observable.just(false),
                "loadSongPlay", Observable.just(song),
                "songSnapshot", Observable.just(null),
                "loadSong", Observable.from(Arrays.asList(ValueItem.VALUE, ChordType.CHORD_DOWN, GuitarString.NOTE_STRING_2)),
                "songPhrases", Collections.emptyList(),
                "songTitle", "sfx/chord_game/song.mp3");
        // Returns false for boolean methods, 0f for float methods and null otherwise, so a
        // primitive return type never has to unbox null.
        GameView view = fake(GameView.class, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("showChordInfo") || method.getName().equals("reportSongResult")) {
                shown = (ChordGameResult) args[0];
            }
            Class<?> type = method.getReturnType();
            return type == boolean.class ? false : type == float.class ? 0f : null;
        });
        AudioEngine music = fake(AudioEngine.class, (proxy, method, args) -> {
            calls.add("music." + method.getName());
            return method.getReturnType() == float.class ? 0f : null;
        });
        // One fake serves both AudioEngine parameters, so calls on either one land in calls with
        // the "music." prefix.
        GamePresenterImpl presenter = new GamePresenterImpl(model, GdxFakes.fake(SoundTarget.class), music, music,
                new AppConfig(), GdxFakes.fake(ChordModeController.class), GdxFakes.fake(AnalyticsTracker.class));
        presenter.attachView(view);

        presenter.consume(song);
        // The items come on the io thread and are handed to the game's thread (posted) with the end.
        for (int i = 0; i < 200 && posted.size() < 4; i++) Thread.sleep(10);
        for (Runnable runnable; (runnable = posted.poll()) != null; ) runnable.run();
        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("music.playFile", "music.playFileWithListener",
                "showFinishLabelMiss", "showScoreLabel")));
        // No result has been shown yet; one appears only after the items are answered below.
        assertEquals(null, shown);

        // Answers the song's items through the toggle and long-press callbacks; after that the
        // view has a result with score 150, marked as a highscore, with one or two stars.
        presenter.onItemToggled(NoteType.LINE_DOWN, false, -1);
        presenter.onItemLongPressed(NoteType.CIRCLE, 2);

        assertEquals(150, shown.getScore());
        assertTrue(shown.isHighscore());
        assertTrue(shown.getStarsCount() > 0 && shown.getStarsCount() < 3);
        // Cleared so that the next assertion proves Share passes a result to the view again.
        shown = null;
        presenter.onShareClicked();
        assertEquals(150, shown.getScore());
    }

    @Test
    public void theSyncAddsTheIndexedPacksAndDeletesTheGoneOnesButNotTheBundledSongs() throws Exception {
        // A single pack with hash folk and one chord song titled Song, parsed by Gson into the
        // pack type.
        List<GamePackPojo> packs = new Gson().fromJson("[{\"hash\": \"folk\", \"chord\": [{\"title\": \"Song\"}]}]",
                new TypeToken<List<GamePackPojo>>() {}.getType());
        // The fake's answers may run off the test thread, as the wait below expects, so the list
        // is synchronized.
        List<String> changes = Collections.synchronizedList(new ArrayList<>());
        SongRepository model = GdxFakes.fake(SongRepository.class,
                "observeRatings", Observable.just(packs),
                // the APK's songs (no pack), and a pack the index no longer lists
                "observeFileNames", Observable.just(Arrays.asList("", "", "gone")),
                "insertSongs", (GdxFakes.Answer) args -> changes.add("insert " + ((ChordGameSong[]) args[0])[0].getHash()),
                "deleteSongs", (GdxFakes.Answer) args -> changes.add("delete " + Arrays.toString((String[]) args[0])));
        GamePresenterImpl presenter = new GamePresenterImpl(model, GdxFakes.fake(SoundTarget.class),
                GdxFakes.fake(AudioEngine.class), GdxFakes.fake(AudioEngine.class), new AppConfig(),
                GdxFakes.fake(ChordModeController.class), GdxFakes.fake(AnalyticsTracker.class));

        // RUN_NOW runs posted runnables at once, unlike the queue used in the first test.
        Gdx.app = GdxFakes.fake(Application.class, "postRunnable", GdxFakes.RUN_NOW);
        presenter.startGame();
        // Waits up to two seconds for both changes; the insert must come before the delete, and
        // the delete must name only the gone pack, not the empty names.
        for (int i = 0; i < 200 && changes.size() < 2; i++) Thread.sleep(10);
        assertEquals(Arrays.asList("insert folk", "delete [gone]"), changes);
    }
}
