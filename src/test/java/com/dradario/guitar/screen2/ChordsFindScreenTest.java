/*
 * Drives the whole app under Robolectric on a 1136x640 landscape screen. GameStart starts the
 * activity, sends taps and drags in screen pixels and advances frames, and the test reaches the
 * Chord Finder through the main menu. It reads the chord label as frets are tapped and records the
 * sounds Play triggers by swapping the player's sound target for a recording proxy. It then names
 * an unknown shape through the Android dialog and checks the new chord in the library screen and
 * again in the chord store after a fresh GameStart.
 */
package com.dradario.guitar.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.audio.SoundScheduler;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard3.ChordLabel;
import com.dradario.realguitar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Chord Finder from the start: the menu's row opens it, the fingers of C major name C and Play
 * strums them; an unknown shape is named through the platform's dialog and kept in the library,
 * after a restart too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class ChordsFindScreenTest {

    /**
     * Replaced partway through the test for the restart step; tearDown stops whichever instance is
     * current.
     */
    private GameStart start;
    private GuitarActivity activity;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
    }

    @After
    public void tearDown() {
        start.stop();
    }

    /** Opens the menu row at y (screen pixels, after the list is scrolled up) and lets it build. */
    static void openRow(GameStart start, GuitarActivity activity, float y) throws InterruptedException {
        // Drags the menu list from y 600 up to 100 to bring the lower rows within reach, so y
        // refers to the scrolled list: 550 opens the finder and 365 the library.
        start.drag(850, 600, 850, 100);
        start.tap(850, y);
        // The 120 frames let the new screen load and build before callers read game.getScreen().
        start.frames(120);
    }

    /**
     * Looks only at direct children and returns the first instance of type, or null when none
     * matches.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /**
     * Reads the group's first Label child; a group with no Label makes find return null and this
     * throws NullPointerException.
     */
    private static String text(Group group) {
        return find(group, Label.class).getText().toString();
    }

    @Test
    public void cMajorIsNamedAndPlayedAndANewShapeIsNamedIntoTheLibrary() throws Exception {
        activity = start.start();
        GuitarGame game = start.toMenu(activity);
        openRow(start, activity, 550);
        ChordsFindScreen screen = (ChordsFindScreen) game.getScreen();
        // Before any fret is set, the label reads "Not found".
        ChordLabel label = find(screen.getStage().getRoot(), ChordLabel.class);
        assertEquals("Not found", text(label));

        // C major, x32010: low E muted at the nut, A fret 3, D fret 2, B fret 1.
        start.tap(1100, 450);
        start.tap(850, 410);
        start.tap(940, 370);
        start.tap(1030, 290);
        assertEquals("C", text(label));

        // Play strums the strings' notes, the muted one silent: down the six, then up.
        final List<String> played = new CopyOnWriteArrayList<String>();
        // Reads and replaces the player's private target field by reflection. The proxy records
        // the first argument of each playSound call and forwards every call to the original
        // target, so the sounds are still played.
        Field target = SoundScheduler.class.getDeclaredField("target");
        target.setAccessible(true);
        final SoundTarget sounds = (SoundTarget) target.get(screen.chordPlayer);
        target.set(screen.chordPlayer, java.lang.reflect.Proxy.newProxyInstance(SoundTarget.class.getClassLoader(),
                new Class<?>[] {SoundTarget.class}, (proxy, method, args) -> {
                    if (method.getName().equals("playSound")) {
                        played.add((String) args[0]);
                    }
                    return method.invoke(sounds, args);
                }));
        // Play is near the bottom left of the screen, and 100 frames give both strums time to
        // finish.
        start.tap(88, 552);
        start.frames(100);
        // The downstroke runs from E4 to C3, with the muted low E recorded as an empty name.
        assertEquals("[E4, C4, G3, E3, C3, ]", played.subList(0, 6).toString());
        // the way up comes 11 ms a string, several in one frame
        assertEquals(new java.util.HashSet<String>(played.subList(0, 6)), new java.util.HashSet<String>(played.subList(6, 12)));

        // G on top of it is no chord: Add names it.
        start.tap(850, 250);
        assertEquals("Not found", text(label));
        // Add opens the naming dialog, whose text field and input layout are found by id.
        start.tap(1036, 552);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.edit_text);
        TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.input_layout);
        // The positive button stays disabled for an empty name and for a name already taken (C);
        // the input layout's error text is included in the failure message.
        field.setText("");
        assertFalse("an empty name", dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("C");
        assertFalse("a taken name: " + layout.getError(), dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        field.setText("CoverG");
        // A free name enables the button, and after the click two frames let the label switch to
        // the new name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.frames(2);
        assertEquals("CoverG", text(label));

        // The Chord Library lists it.
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
        // Back is sent to the game's view as a down and up key pair, and 60 frames let the finder
        // close before the test returns to the menu.
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        start.frames(60);
        start.toMenu(activity);
        assertLibraryLists(game, "CoverG");
        // Stops the first app before a second one starts, so the store check below runs against
        // the new game.
        start.stop();

        // After a restart too.
        start = new GameStart();
        activity = start.start();
        game = start.toMenu(activity);
        assertTrue(game.chordsStore.hasChord("CoverG"));
    }

    /**
     * Opens the library with the row at 365 after the scroll, then checks three things: the chords
     * list is visible, the store holds a chord with this name, and the list shows exactly as many
     * rows as the store has items.
     */
    private void assertLibraryLists(GuitarGame game, String name) throws InterruptedException {
        openRow(start, activity, 365);
        assertEquals(ChordsLibScreen.class, game.getScreen().getClass());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_chords);
        assertEquals(View.VISIBLE, list.getVisibility());
        boolean listed = false;
        for (Chord chord : game.chordsStore.getItems()) {
            // The |= keeps the flag set once any chord matches, without stopping the loop.
            listed |= name.equals(chord.name);
        }
        assertTrue(listed);
        assertEquals(game.chordsStore.getItems().size(), list.getAdapter().getItemCount());
    }
}
