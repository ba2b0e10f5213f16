/*
 * Opens the name dialog through GuitarLauncher in a Robolectric activity with a SetNameValidator
 * over the existing chord sets. It then edits the field and checks the error text under it,
 * whether the OK button is enabled, and what the validator's input receives. A valid name is
 * handed back when OK is pressed, and the dialog then closes.
 */
package com.dradario.guitar.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.dradario.android.GuitarLauncher;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.realguitar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The name dialog as the platform opens it (GuitarLauncher), here for a new chord set: the
 * validator's refusals show under the field and keep OK off; a free name is handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InputDialogTest {

    @Test
    public void refusesAnEmptyOrTakenNameAndHandsBackAFreeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The design library's TextInputLayout needs an AppCompat theme to inflate.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ChordSet blues = new ChordSet();
        blues.name = "Blues";
        List<ChordSet> sets = new ArrayList<ChordSet>();
        sets.add(blues);
        final List<String> names = new ArrayList<String>();

        // The last two arguments come back as the field's hint and its starting text, as checked
        // below.
        GuitarLauncher.launch(activity, new SetNameValidator(sets) {
            @Override
            public void input(String text) {
                names.add(text);
            }
        }, "New set", "name", "set #1");

        // Robolectric keeps the most recent dialog, which is the one just launched.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText field = (EditText) dialog.findViewById(R.id.edit_text);
        TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.input_layout);
        assertEquals("set #1", field.getText().toString());
        assertEquals("name", layout.getHint().toString());

        // Each setText is validated at once, so the error and the OK state can be checked straight
        // afterwards.
        field.setText("");
        assertEquals("Name is empty", layout.getError().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        // A name equal to an existing set's name is refused.
        field.setText("Blues");
        assertEquals("This name already exists", layout.getError().toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());

        field.setText("Rock");
        // A name no set uses enables OK.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The validator receives the name exactly once, and the dialog is dismissed.
        assertEquals("[Rock]", names.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okOnTheGivenNameValidatesAndHandsItBackAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        final List<String> names = new ArrayList<String>();

        // With no existing sets, the starting text is already a free name.
        GuitarLauncher.launch(activity, new SetNameValidator(new ArrayList<ChordSet>()) {
            @Override
            public void input(String text) {
                names.add(text);
            }
        }, "New set", "name", "set #1");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // OK is pressed without any edit, so the starting text must already have been validated
        // when the dialog opened.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("[set #1]", names.toString());
    }
}
