/*
 * Runs the solo-mode presenter against the real repository over the bundled songs database and
 * lesson files. A proxy view records each call as text, and a fake sound target records the note
 * names played. Work the presenter posts to libGDX piles up in a queue, and drainUntil runs it on
 * the test thread until the expected view calls appear. setUp nulls the preferences and analytics
 * singletons by reflection so each test builds them afresh over its own fakes. The tests cover
 * learning a song, playing it note by note, and what unlocks a locked song.
 */
package com.dradario.guitar.practice.presenter;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.GdxFakes;
import com.dradario.core.prefs.AppConfig;
import com.dradario.core.prefs.AppConfigBuilder;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.chords.NoteGuitar;
import com.dradario.guitar.database2.ConnectionProvider;
import com.dradario.guitar.database2.SongDao;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The solo presenter over the lesson repository, the bundled songs.db and the lesson MIDI files,
 * with a recording view. Runnables posted to the libGDX thread run when the test drains them.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticePresenterTest {

    /**
     * Name of the preferences store behind settings; the faked getPreferences maps any such name
     * to Android shared preferences of the same name.
     */
    private static final String PREFS = "solo_test";

    /**
     * Filled by the faked postRunnable, possibly from other threads, so it is a concurrent queue.
     */
    private final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<>();
    private final List<String> viewCalls = Collections.synchronizedList(new ArrayList<>());
    private final List<String> sounds = Collections.synchronizedList(new ArrayList<>());
    private ConnectionProvider provider;
    private AppComponent component;
    private FingeringResolver notes;
    private AppPreferences settings;
    /**
     * The view returns this for isPlaying; the locked-song test sets it to true to take the
     * platform path.
     */
    private boolean platformBinds;

    @Before
    public void setUp() throws Exception {
        TestAssets.installFiles();
        Context context = RuntimeEnvironment.getApplication();
        // Gdx.app is a static field, so it is set for each test and nulled in tearDown so that no
        // fake carries over to another test.
        Gdx.app = GdxFakes.fake(Application.class,
                "getPreferences", (GdxFakes.Answer) args -> new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)),
                "postRunnable", (GdxFakes.Answer) args -> posted.add((Runnable) args[0]));
        // Both singletons are nulled so that getInstanceNamed and the builder make new instances
        // over this test's fakes instead of reusing ones from an earlier test.
        Field prefs = PrefsManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        Field analyst = AnalystBuilder.class.getDeclaredField("instance");
        analyst.setAccessible(true);
        analyst.set(null, null);
        // A tracker faked with no answers becomes the analytics instance the presenter uses.
        new AnalystBuilder().add(GdxFakes.fake(AnalyticsTracker.class)).build();

        provider = TestAssets.databaseProvider("songs.db");
        // The component fake answers getConnectionProvider with the songs.db provider.
        component = GdxFakes.fake(AppComponent.class, "getConnectionProvider", provider);
        notes = new FingeringResolver("data/notes_guitar.json");
        settings = new AppPreferences(new PrefsSettings(PrefsManager.getInstanceNamed(PREFS)), PREFS);
    }

    @After
    public void tearDown() {
        Gdx.app = null;
    }

    private PracticePresenter presenter(AppConfig config) {
        SoundTarget target = GdxFakes.fake(SoundTarget.class,
                "playSound", (GdxFakes.Answer) args -> sounds.add((String) args[0]));
        // Each presenter gets a new repository and sound target, but all share component, notes
        // and settings, so the learned state and purchase settings carry across presenters.
        return new PracticePresenter(new SoloRepositoryImpl(component, notes, config, settings), target);
    }

    /** A view that records each call as name(arg, ...); the platform binds when platformBinds. */
    private SoloView view() {
        return (SoloView) Proxy.newProxyInstance(SoloView.class.getClassLoader(), new Class<?>[]{SoloView.class},
                (proxy, method, args) -> {
                    // isPlaying is answered from platformBinds and is not recorded.
                    if (method.getName().equals("isPlaying")) {
                        return platformBinds;
                    }
                    StringBuilder call = new StringBuilder(method.getName()).append('(');
                    for (int i = 0; args != null && i < args.length; i++) {
                        // List arguments print through names, so a song list reads like [Name
                        // locked learned ...].
                        call.append(i > 0 ? ", " : "").append(args[i] instanceof List ? names((List<?>) args[i]) : args[i]);
                    }
                    viewCalls.add(call.append(')').toString());
                    Class<?> type = method.getReturnType();
                    // boolean and float results get false and 0 so the caller never unboxes null;
                    // every other result is null.
                    return type == boolean.class ? Boolean.FALSE : type == float.class ? 0f : null;
                });
    }

    private static String names(List<?> items) {
        StringBuilder out = new StringBuilder("[");
        for (Object item : items) {
            LessonItem lesson = (LessonItem) item;
            // Prints "locked" for isSelected and "learned" for isEnabled, with a space before each
            // item after the first.
            out.append(out.length() > 1 ? " " : "").append(lesson.getName())
                    .append(lesson.isSelected() ? " locked" : "").append(lesson.isEnabled() ? " learned" : "");
        }
        return out.append(']').toString();
    }

    /** Runs posted runnables until the condition holds. */
    private void drainUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked before each round; every queued runnable runs, including any
        // queued while running, and the 10 ms sleep lets other threads post more. A timeout fails
        // and prints the calls so far.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; view calls: " + viewCalls, System.currentTimeMillis() < end);
            Runnable task;
            while ((task = posted.poll()) != null) {
                task.run();
            }
            Thread.sleep(10);
        }
    }

    private List<String> calls(String prefix) {
        List<String> out = new ArrayList<>();
        // Iterating a synchronizedList needs its lock, because other threads may add calls
        // meanwhile.
        synchronized (viewCalls) {
            for (String call : viewCalls) {
                if (call.startsWith(prefix)) {
                    out.add(call);
                }
            }
        }
        return out;
    }

    private List<LessonItem> songs(PracticePresenter presenter) throws InterruptedException {
        // onStart reaches showNotes through posted work, hence the drain; the songs returned are
        // loaded again from the repository, not taken from the view call.
        presenter.attachView(view());
        presenter.onStart();
        drainUntil(() -> !calls("showNotes").isEmpty(), 5000);
        // model is cast to the concrete repository so loadSongs can be called and blocked on for
        // its first emission.
        SoloRepositoryImpl repository = (SoloRepositoryImpl) presenter.model;
        return repository.loadSongs().toBlocking().first();
    }

    private static LessonItem song(List<LessonItem> songs, String name) {
        for (LessonItem song : songs) {
            if (song.getName().equals(name)) {
                return song;
            }
        }
        // A missing song fails the test with its name.
        throw new AssertionError(name);
    }

    /** The name the touch listener gives for a fret of a string: the screen's string rows. */
    private String touched(int string, int fret) {
        // getFingerList is indexed by string and stringNotes by fret, so touched(5, 1) is the name
        // at fret 1 of string row 5.
        NoteGuitar row = notes.getFingerList().get(string);
        return row.stringNotes[fret];
    }

    @Test
    public void learningPlaysTheSongsNotesInOrderThenMarksItLearnedAndShowsThePlayMode() throws Exception {
        PracticePresenter presenter = presenter(new AppConfig());
        LessonItem scale = song(songs(presenter), "C Major Scale");
        // isEnabled false means the song is not learned yet.
        assertFalse(scale.isEnabled());

        presenter.consume(scale);
        // Learning plays the lesson through in real time, hence the long wait, which ends when the
        // label turns to Play and the first hint shows.
        drainUntil(() -> calls("setLabel(Play)").size() == 1 && !calls("showHint").isEmpty(), 15000);

        assertEquals(Arrays.asList("setLabel(Learn)"), calls("setLabel(Learn)"));
        // Each note shows as name, string and fret, and the sounds match the shown notes one for
        // one.
        assertEquals(Arrays.asList("showText(C3, 1, 3)", "showText(D3, 2, 0)", "showText(E3, 2, 2)", "showText(F3, 2, 3)",
                "showText(G3, 3, 0)", "showText(A3, 3, 2)", "showText(B3, 4, 0)", "showText(C4, 4, 1)"), calls("showText"));
        assertEquals(Arrays.asList("C3", "D3", "E3", "F3", "G3", "A3", "B3", "C4"), sounds);
        // The preview of the play mode highlights the first pair: the note to play and the next.
        assertEquals(Arrays.asList("showHint(C3, 1, 3)"), calls("showHint"));
        // showScore gets the second note of the pair, D3 at string 2, fret 0.
        assertEquals(Arrays.asList("showScore(D3, 2, 0)"), calls("showScore"));
        // Learned, and kept: a new repository over the same database reads it back.
        assertTrue(new SongDao(provider).isSongLearned(scale.getId()));
        SoloRepositoryImpl restarted = new SoloRepositoryImpl(component, notes, new AppConfig(), settings);
        assertTrue(song(restarted.loadSongs().toBlocking().first(), "C Major Scale").isEnabled());
        assertTrue(restarted.isSongComplete(scale).toBlocking().first());
    }

    @Test
    public void playingAdvancesOnlyOnTheRightNoteAndEndsWithTheRestartMenu() throws Exception {
        // Marks the song with id 2 learned beforehand; the isEnabled check below confirms that id
        // belongs to Ode to Joy, which therefore opens in play mode.
        new SongDao(provider).learnSong(2);
        PracticePresenter presenter = presenter(new AppConfig());
        LessonItem ode = song(songs(presenter), "Ode to Joy");
        assertTrue(ode.isEnabled());

        presenter.consume(ode);
        drainUntil(() -> !calls("showHint").isEmpty(), 5000);
        // No Learn label: a learned song goes straight to play mode.
        assertEquals(Arrays.asList("setLabel(Play)"), calls("setLabel"));
        assertEquals("showHint(E4, 5, 0)", calls("showHint").get(0));

        // A wrong fret, and the right note on a wrong string, neither sound nor advance.
        presenter.onNoteHit(5, 1, touched(5, 1));
        presenter.onNoteHit(4, 5, touched(4, 5));
        // Neither hit sounds or moves on, so the hint count stays at its first entry.
        assertEquals(Collections.emptyList(), sounds);
        assertEquals(1, calls("showHint").size());

        // String and fret pairs for the 15 notes, in the order of the sounds asserted below.
        int[][] song = {{5, 0}, {5, 0}, {5, 1}, {5, 3}, {5, 3}, {5, 1}, {5, 0}, {4, 3}, {4, 1}, {4, 1}, {4, 3}, {5, 0},
                {5, 0}, {4, 3}, {4, 3}};
        for (int i = 0; i < song.length; i++) {
            presenter.onNoteHit(song[i][0], song[i][1], touched(song[i][0], song[i][1]));
            assertEquals(i + 1, sounds.size());
            // Each right hit sounds once and shows the next hint, but the last hit adds none:
            // after hit 1 there are 2 hints, and after hits 14 and 15 there are 15.
            assertEquals(i < song.length - 1 ? i + 2 : song.length, calls("showHint").size());
        }
        assertEquals(Arrays.asList("E4", "E4", "F4", "G4", "G4", "F4", "E4", "D4", "C4", "C4", "D4", "E4", "E4", "D4", "D4"), sounds);
        assertEquals("showHint(D4, 4, 3)", calls("showHint").get(song.length - 1));
        // The song is done: the restart menu shows and notes are back to free play.
        assertEquals(1, calls("onDispose").size());
        // After the song, a hit sounds its own note and shows it as text, here E2 for string 0,
        // fret 0.
        presenter.onNoteHit(0, 0, touched(0, 0));
        assertEquals("E2", sounds.get(sounds.size() - 1));
        assertEquals("showText(E2, 0, 0)", calls("showText").get(calls("showText").size() - 1));
    }

    @Test
    public void aLockedSongStaysLockedUnlessUnlockedPremiumOrBundle() throws Exception {
        // An analytics build is no premium build: the song stays locked.
        PracticePresenter presenter = presenter(new AppConfigBuilder().setAnalytics(true).build());
        LessonItem locked = song(songs(presenter), "Greensleeves");
        // isSelected marks the song locked, and the first showNotes call lists it as locked.
        assertTrue(locked.isSelected());
        assertTrue(calls("showNotes").get(0).contains("Greensleeves locked"));

        // Where the platform takes the unlock, the tap hands the stage to it; the song stays locked.
        platformBinds = true;
        // refresh right after consume does not unlock it; the song list is loaded again to check.
        presenter.consume(locked);
        presenter.refresh();
        assertEquals(1, calls("bindStageToPlatform").size());
        assertTrue(song(((SoloRepositoryImpl) presenter.model).loadSongs().toBlocking().first(), "Greensleeves").isSelected());
        assertTrue(calls("setLabel").isEmpty());

        // A premium build opens it; the database keeps the lock.
        assertFalse(song(presenter(new AppConfigBuilder().setPremium(true).build()).model.loadSongs().toBlocking().first(),
                "Greensleeves").isSelected());
        // A default config over the same database still shows it locked, so a premium build opens
        // it only in what it loads, not in storage.
        assertTrue(song(presenter(new AppConfig()).model.loadSongs().toBlocking().first(), "Greensleeves").isSelected());

        // The FREE UNLOCK path unlocks it for good.
        platformBinds = false;
        presenter = presenter(new AppConfig());
        presenter.attachView(view());
        // Calls from attachView are cleared so that showNotes counts from one after the unlock.
        viewCalls.clear();
        // The unlock reloads the list through posted work; the list now ends with Greensleeves and
        // no flag after it.
        presenter.onLessonUnlocked(locked);
        drainUntil(() -> calls("showNotes").size() == 1, 5000);
        assertTrue(calls("showNotes").get(0).contains("Greensleeves]"));
        assertFalse(song(presenter.model.loadSongs().toBlocking().first(), "Greensleeves").isSelected());

        // A bought bundle opens it too.
        component = GdxFakes.fake(AppComponent.class, "getConnectionProvider", TestAssets.databaseProvider("songs.db"));
        // Over a new songs.db provider the song shows locked again, so the bundle check starts
        // from a locked song.
        assertTrue(song(presenter(new AppConfig()).model.loadSongs().toBlocking().first(), "Greensleeves").isSelected());
        // Setting the purchase flag in the shared settings is enough for the next repository to
        // show the song unlocked.
        settings.setBundlePurchased(true);
        assertFalse(song(presenter(new AppConfig()).model.loadSongs().toBlocking().first(), "Greensleeves").isSelected());
    }
}
