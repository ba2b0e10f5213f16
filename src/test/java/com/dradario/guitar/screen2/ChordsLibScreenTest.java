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

import com.badlogic.gdx.math.Vector2;

import com.dradario.core.GdxFakes;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.adapter.BaseListAdapter;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.fretboard2.ToggleChordButton;
import com.dradario.guitar.shop.scoreboard.TitleLabel;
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
 * The Chord Library from the start, tapped through the window: the root picker finds A's chords in
 * the list, chords go to the deck from the list, the deck is saved as a named set, renamed and
 * deleted; what is kept is there after a restart; ten chords lie on the screen beside the lists, each
 * tapped names its chord; the eleventh chord is refused.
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

    /** The row at position, scrolled to the list's top. */
    private View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        start.frames(2);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sets list: the other list beside the chords list over the game. */
    private static RecyclerView setList(RecyclerView chords) {
        ViewGroup over = (ViewGroup) chords.getParent();
        RecyclerView sets = null;
        for (int i = 0; i < over.getChildCount(); i++) {
            View child = over.getChildAt(i);
            if (child instanceof RecyclerView && child != chords) {
                sets = (RecyclerView) child;
            }
        }
        return sets;
    }

    /** A tap in the middle of a view over the game. */
    private void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        start.tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A chord of the list to the deck: its row tapped, then the row's add button. */
    private void add(RecyclerView list, int position) throws InterruptedException {
        View row = row(list, position);
        tap(row);
        tap(row.findViewById(R.id.actionView));
        start.frames(2);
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
        for (int i = a, target = deck.size() + 3; deck.size() < target; i++) {
            Chord chord = game.chordsStore.getItems().get(i);
            if (!deck.contains(chord)) {
                add(chords, i);
                deck.add(chord);
            }
        }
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
        View setRow = row(setList(chords), 0);
        assertEquals("Mine", ((TextView) setRow.findViewById(R.id.setNameTextView)).getText().toString());

        // Renamed.
        tap(setRow.findViewById(R.id.editImageView));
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
        start.tap(350, 592);
        tap(row(setList(chords), 0).findViewById(R.id.removeImageView));
        confirm(null);
        start.frames(2);
        assertEquals(setCount - 1, game.savedChords.getItems().size());
        assertFalse("Ours".equals(game.savedChords.getItems().isEmpty() ? null : game.savedChords.getItems().get(0).name));

        // Up to ten in the deck; the eleventh is refused with the code's message.
        for (int i = 0; game.chordsStore.getCurrentVoicings().size() < 10; i++) {
            Chord chord = game.chordsStore.getItems().get(i);
            if (!game.chordsStore.getCurrentVoicings().contains(chord)) {
                add(chords, i);
            }
        }
        List<ToggleChordButton> buttons = GdxFakes.actors(((ChordsLibScreen) game.getScreen()).chordDeck, ToggleChordButton.class);
        List<TitleLabel> title = GdxFakes.actors(((ChordsLibScreen) game.getScreen()).getStage().getRoot(), TitleLabel.class);
        assertEquals(10, buttons.size());
        for (ToggleChordButton button : buttons) {
            Vector2 at = button.localToStageCoordinates(new Vector2(0, 0));
            assertTrue(at + " " + button.getModel().name, at.x >= 420 && at.x + button.getWidth() <= 820
                    && at.y >= 0 && at.y + button.getHeight() <= 640);
            start.tap(at.x + button.getWidth() / 2, 640 - at.y - button.getHeight() / 2);
            assertTrue(title.get(0).getText().toString(), title.get(0).getText().toString().startsWith(button.getModel().name + " "));
        }
        Chord eleventh = null;
        int at = 0;
        for (; eleventh == null; at++) {
            if (!game.chordsStore.getCurrentVoicings().contains(game.chordsStore.getItems().get(at))) {
                eleventh = game.chordsStore.getItems().get(at);
            }
        }
        add(chords, at - 1);
        assertEquals(10, game.chordsStore.getCurrentVoicings().size());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("You can add at most"));
    }
}
