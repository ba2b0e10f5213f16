/*
 * Drives the platform side of the running game through game.platform2.create, which takes a
 * negative message code and a ValueMap of arguments. Each test then checks what Android shows and
 * what the game's stores hold. setUp launches the activity through GameStart and tearDown stops
 * it. Dialogs are answered through Robolectric's ShadowAlertDialog and toasts are read with
 * ShadowToast. Results reach a ResultCallback only after start.frames runs the game loop, so the
 * first test finds its list empty until one frame has run.
 */
package com.dradario.guitar.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.support.ChordLibraryController;
import com.dradario.realguitar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The chord finder's and library's messages as the platform answers them on the running game:
 * the name dialogs store what is named and hand it back on the game's thread, the chord limit
 * shows, the chords list is placed and dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class PlatformHelperTest {

    private GameStart start;
    private GuitarActivity activity;
    private GuitarGame game;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
        activity = start.start();
        game = activity.getGame();
    }

    @After
    public void tearDown() {
        start.stop();
    }

    /**
     * Fills the latest dialog's text field with the name, or leaves the offered text when the name
     * is null, then clicks the positive button. The dialog is returned so its field can be read
     * afterwards.
     */
    private static AlertDialog confirm(String name) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText field = (EditText) dialog.findViewById(R.id.edit_text);
        if (name != null) {
            field.setText(name);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void aNamedChordIsStoredWithItsRootAndHandedBack() throws Exception {
        Chord chord = game.chordsStore.createVoicing(new int[] {3, 3, 0, 2, 3, 0}, 6);
        final List<Chord> delivered = new ArrayList<Chord>();
        // Code -40 with a chord and a handler asks for a name; the handler collects the chord when
        // it is handed back.
        game.platform2.create(-40, new ValueMap().put("chord", chord)
                .put("handler", (ResultCallback<Chord>) delivered::add));

        confirm("Cadd9");
        // Right after the click nothing has been delivered; the handback waits for the game loop,
        // which the next frame runs.
        assertTrue("handed back on the game's thread", delivered.isEmpty());
        start.frames(1);

        assertEquals("Cadd9", chord.name);
        // The test never sets the root; naming the chord fills it in as C.
        assertEquals("C", chord.root);
        assertTrue(game.chordsStore.hasChord("Cadd9"));
        assertEquals(List.of(chord), delivered);
    }

    @Test
    public void aNewSetHoldsTheChosenChordsUnderAFreeName() throws Exception {
        // The first three library chords are copied into a separate list, not the library's own
        // subList view.
        List<Chord> chosen = new ArrayList<Chord>(game.chordsStore.getItems().subList(0, 3));
        game.chordsStore.setCurrentVoicings(chosen);
        final List<ChordSet> delivered = new ArrayList<ChordSet>();
        game.platform2.create(-41, new ValueMap().put("helper", (ResultCallback<ChordSet>) delivered::add));

        AlertDialog dialog = confirm(null);
        // The offered name is read after the click so the saved set's name can be compared with
        // it.
        String offered = ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString();
        assertTrue(offered, offered.startsWith("set #"));
        start.frames(1);

        // The new set is expected first in the saved sets list.
        ChordSet set = game.savedChords.getItems().get(0);
        assertEquals(offered, set.name);
        assertEquals(chosen, set.chords);
        assertEquals(List.of(set), delivered);
    }

    @Test
    public void theEleventhChordIsRefusedWithAMessage() {
        // Ten chosen chords fill the limit, so the eleventh library chord is the one refused.
        game.chordsStore.setCurrentVoicings(new ArrayList<Chord>(game.chordsStore.getItems().subList(0, 10)));

        // addChord answers false on refusal and shows the limit as a toast.
        assertFalse(new ChordLibraryController(game).addChord(game.chordsStore.getItems().get(10)));
        assertEquals("You can add at most 10 chords", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChordsListIsPlacedHiddenAndDropped() {
        // Code -20 with a handler and these bounds places the chords list in the 1136x640 design;
        // the handler is a library controller for the running game.
        ValueMap bounds = new ValueMap().put("handler", new ChordLibraryController(game))
                .putFloat("x", 716).putFloat("y", 96).putFloat("width", 420).putFloat("height", 544)
                .putBoolean("visible", true);
        game.platform2.create(-20, bounds);

        View list = activity.findViewById(R.id.list_chords);
        assertEquals(View.VISIBLE, list.getVisibility());
        // 96 above the bottom and 544 high, it reaches the top of the 640 high design
        assertEquals(0, ((RelativeLayout.LayoutParams) list.getLayoutParams()).topMargin);
        // The adapter holds one row for each library chord.
        assertEquals(game.chordsStore.getItems().size(),
                ((RecyclerView) list).getAdapter().getItemCount());

        // Code -23 hides the list but keeps it in the layout; -21 removes it, so findViewById then
        // returns null.
        game.platform2.create(-23, null);
        assertEquals(View.GONE, list.getVisibility());
        game.platform2.create(-21, null);
        assertNull(activity.findViewById(R.id.list_chords));
    }
}
