/*
 * Drives a TutorialPresenter whose repository and view are dynamic proxies, and checks the exact
 * sequence of calls each input produces. The repository proxy answers three lookups with fixed
 * lessons, two exercises and the sheet field, and logs any other method as "model.<name>"; the
 * view proxy logs every call with its arguments. Each test compares this one shared log with an
 * expected list, so both call order and argument rendering matter. Some tests switch on active
 * flags of static input constants, and the after-hook switches them off again.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.result2.NoteType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The tutorial: three cards paged by Next, then a play-along song whose items and hits drive the
 * hand view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TutorialPresenterTest {

    /**
     * Ordered log of every view call and of each repository call not answered by the proxy; tests
     * clear it to start a fresh segment.
     */
    private final List<String> calls = new ArrayList<>();
    private final Chord em = chord("Em");
    private final Chord am = chord("Am");
    /**
     * Last chord passed to showExercise, kept so a test can check identity rather than the logged
     * string.
     */
    private Chord shownChord;
    /**
     * Returned by loadSheet; empty unless a test swaps it before the song starts.
     */
    private Observable<?> sheet = Observable.empty();
    private TutorialPresenter presenter;

    private static Chord chord(String name) {
        Chord chord = new Chord(6);
        chord.name = name;
        return chord;
    }

    /**
     * Builds a lesson whose id and name vary and whose chord list is Em then Am; the other
     * constructor arguments are fixed.
     */
    private static ChordGameSong song(int id, String name) {
        return new ChordGameSong(id, "", name, name, "", Arrays.asList("Em", "Am"), 100 - id,
                false, false, false, true, 0, 0, false, false, false, false, false, 0);
    }

    @Before
    public void setUp() {
        // Returning null from the handler works only for void or reference return types; a method
        // returning a primitive would throw NullPointerException at the call.
        LessonRepository model = (LessonRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{LessonRepository.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "loadLessons":
                            return Observable.just(Arrays.asList(song(1, "tutorial_1"), song(2, "tutorial_2")));
                        case "getExercises":
                            return Arrays.asList(em, am);
                        case "loadSheet":
                            return sheet;
                        default:
                            calls.add("model." + method.getName());
                            return null;
                    }
                });
        ResultPresenter view = (ResultPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ResultPresenter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showExercise")) shownChord = (Chord) args[0];
                    // Calls without arguments are logged by name alone, others with
                    // Arrays.toString of the arguments, for example setScoreValue[1].
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        presenter = new TutorialPresenter(model, null, null);
        presenter.bindPresenter(view);
    }

    @After
    public void resetItems() {
        // These flags live on static constants shared by every test in the JVM, so they are
        // cleared after each test to keep results independent of test order.
        ChordType.CHORD_DOWN.setActive(false);
        GuitarString.NOTE_STRING_2.setActive(false);
    }

    @Test
    public void nextPagesThroughTheThreeCardsAndTheLastOneShowsTheEnd() {
        // Each of the first two presses logs a four-call batch; after that, a third press and
        // seeks to 3 and -1 log nothing at all, not even a repository call.
        presenter.onPlay();
        presenter.onPlay();

        assertEquals(Arrays.asList(
                "animateScore[0.12, 0, 1]", "onPauseClick", "hideLoader", "setScoreValue[1]",
                "animateScore[0.12, 1, 2]", "showCongrats", "hideCongrats", "setScoreValue[2]"), calls);

        calls.clear();
        presenter.onPlay();
        presenter.onSeek(3);
        presenter.onSeek(-1);
        assertEquals(new ArrayList<String>(), calls);
    }

    @Test
    public void theSongsItemsReachTheHandView() {
        // onStop starts the song, as the resubscription test relies on; its setup calls are
        // cleared so only the reactions to input are compared.
        presenter.onStop();
        calls.clear();

        // Of the four inputs, CHORD_DOWN and NOTE_STRING_2 are activated before being sent, and
        // together the four produce exactly the four logged calls, in order.
        TutorialPresenter.handleInputEvent(presenter, ChordVariant.CHORD_1);
        ChordType.CHORD_DOWN.setActive(true);
        TutorialPresenter.handleInputEvent(presenter, ChordType.CHORD_DOWN);
        TutorialPresenter.handleInputEvent(presenter, ChordType.CHORD_UP);
        GuitarString.NOTE_STRING_2.setActive(true);
        TutorialPresenter.handleInputEvent(presenter, GuitarString.NOTE_STRING_2);

        // assertSame proves the very Chord instance from getExercises reached the view, not an
        // equal copy.
        assertSame(am, shownChord);
        assertEquals(Arrays.asList("showExercise[" + am + "]", "setEnabled[true]", "setPlaying[false]",
                "setStar[2, true]"), calls);
    }

    @Test
    public void startingTheSongAgainDropsTheFirstStream() throws Exception {
        // A sheet that never emits or completes keeps the first subscription open, so only the
        // presenter can end it.
        sheet = Observable.never();
        // The field is private and read by reflection, so renaming it breaks this test.
        Field stream = TutorialPresenter.class.getDeclaredField("subscription");
        stream.setAccessible(true);
        presenter.onStop();
        Subscription first = (Subscription) stream.get(presenter);

        // Starting a second time has to unsubscribe the stream held from the first start.
        presenter.onStop();
        assertTrue(first.isUnsubscribed());
    }

    @Test
    public void anItemAtTheLineShowsTheHandAndItsTapPlaysOnUntilTheLastEndsTheSong() {
        // Selecting an item with 4 pauses the repository before the view reacts, and the 4 reaches
        // setProgress.
        presenter.onItemSelected(NoteType.CIRCLE, 4);
        assertEquals(Arrays.asList("model.pause", "onPlayClick", "setProgress[4]"), calls);

        calls.clear();
        // A toggle with false and 4 resumes the repository and ends in setTempo[4], so play
        // carries on.
        presenter.onItemToggled(NoteType.CIRCLE, false, 4);
        assertEquals(Arrays.asList("model.resume", "onRestartClick", "onNextClick", "setTempo[4]"), calls);

        calls.clear();
        // A toggle with true and -1 keeps the same opening calls and then adds the end-of-song
        // steps: back, popup, repository release, exit and countdown.
        presenter.onItemToggled(NoteType.LINE_UP, true, -1);
        assertEquals(Arrays.asList("model.resume", "onRestartClick", "onNextClick", "onBackClick", "showPopup",
                "model.release", "onExitClick", "showCountdown"), calls);
    }
}
