package com.dradario.guitar.screen2;

import static com.dradario.guitar.screen2.ChordsFindScreenTest.openRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.adapter.BaseListAdapter;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.realguitar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The Chord Library from the start: the root picker finds A's chords in the list, chords go to the
 * deck from the list, the deck is saved as a named set, renamed and deleted; what is kept is there
 * after a restart; the eleventh chord is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class ChordsLibScreenTest {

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

    private static int selected(RecyclerView list) throws ReflectiveOperationException {
        Field field = BaseListAdapter.class.getDeclaredField("selectedPosition");
        field.setAccessible(true);
        return field.getInt(list.getAdapter());
    }

    /** The row at position, laid out in the list as the device would. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(544, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 420, 544);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm(String name) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aDeckIsSavedAsANamedSetRenamedAndDeletedAndKeptAcrossARestart() throws Exception {
        activity = start.start();
        GuitarGame game = start.toMenu(activity);
        openRow(start, activity, 365);
        assertEquals(ChordsLibScreen.class, game.getScreen().getClass());
        RecyclerView chords = (RecyclerView) activity.findViewById(R.id.list_chords);

        // Root A: the list goes to A's first chord.
        start.tap(1100, 440);
        int a = game.chordsStore.indexOf("A");
        assertEquals(a, selected(chords));
        assertEquals("A", game.chordsStore.getItems().get(a).root);

        // Three of A's chords not yet in the deck (its Am is), through their rows' buttons.
        List<Chord> deck = new ArrayList<Chord>(game.chordsStore.getCurrentVoicings());
        for (int i = a; deck.size() < game.chordsStore.getCurrentVoicings().size() + 3; i++) {
            Chord chord = game.chordsStore.getItems().get(i);
            if (!deck.contains(chord)) {
                row(chords, i).findViewById(R.id.actionView).performClick();
                deck.add(chord);
            }
        }
        start.frames(2);
        assertEquals(deck, game.chordsStore.getCurrentVoicings());

        // Saved as a set named through the dialog (the bar's right third shows the sets, its
        // centre then makes one): first in the sets list.
        start.tap(350, 592);
        start.tap(210, 592);
        confirm("Mine");
        start.frames(2);
        ChordSet set = game.savedChords.getItems().get(0);
        assertEquals("Mine", set.name);
        assertEquals(deck, set.chords);
        ViewGroup sets = (ViewGroup) ((RecyclerView) chords).getParent();
        RecyclerView setList = null;
        for (int i = 0; i < sets.getChildCount(); i++) {
            View child = sets.getChildAt(i);
            if (child instanceof RecyclerView && child != chords) {
                setList = (RecyclerView) child;
            }
        }
        View setRow = row(setList, 0);
        assertEquals("Mine", ((TextView) setRow.findViewById(R.id.setNameTextView)).getText().toString());

        // Renamed.
        setRow.findViewById(R.id.editImageView).performClick();
        confirm("Ours");
        start.frames(2);
        assertEquals("Ours", game.savedChords.getItems().get(0).name);

        // Kept after a restart.
        activity.getGame().pause();
        int setCount = game.savedChords.getItems().size();
        start.stop();
        start = new GameStart();
        activity = start.start();
        game = start.toMenu(activity);
        openRow(start, activity, 365);
        assertEquals("Ours", game.savedChords.getItems().get(0).name);
        assertEquals(setCount, game.savedChords.getItems().size());
        assertEquals(deck.size(), game.chordsStore.getCurrentVoicings().size());

        // Deleted.
        chords = (RecyclerView) activity.findViewById(R.id.list_chords);
        sets = (ViewGroup) chords.getParent();
        for (int i = 0; i < sets.getChildCount(); i++) {
            View child = sets.getChildAt(i);
            if (child instanceof RecyclerView && child != chords) {
                setList = (RecyclerView) child;
            }
        }
        row(setList, 0).findViewById(R.id.removeImageView).performClick();
        confirm(null);
        start.frames(2);
        assertEquals(setCount - 1, game.savedChords.getItems().size());
        assertFalse("Ours".equals(game.savedChords.getItems().isEmpty() ? null : game.savedChords.getItems().get(0).name));

        // Up to ten in the deck; the eleventh is refused with the code's message.
        for (int i = 0; game.chordsStore.getCurrentVoicings().size() < 10; i++) {
            Chord chord = game.chordsStore.getItems().get(i);
            if (!game.chordsStore.getCurrentVoicings().contains(chord)) {
                row(chords, i).findViewById(R.id.actionView).performClick();
                start.frames(2);
            }
        }
        Chord eleventh = null;
        int at = 0;
        for (; eleventh == null; at++) {
            if (!game.chordsStore.getCurrentVoicings().contains(game.chordsStore.getItems().get(at))) {
                eleventh = game.chordsStore.getItems().get(at);
            }
        }
        row(chords, at - 1).findViewById(R.id.actionView).performClick();
        start.frames(2);
        assertEquals(10, game.chordsStore.getCurrentVoicings().size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You can add at most"));
    }
}
