/*
 * Builds and shows an input dialog with the given title, hint and pre-filled text, using the
 * TextInputAdapter as its validator.
 */
package com.dradario.android;

import android.content.Context;

import com.dradario.bundle.TextInputAdapter;
import com.dradario.guitar.input.InputDialogBuilder;

public final class GuitarLauncher {

    public static void launch(Context context, TextInputAdapter inputAdapter, String title, String hint, String input) {
        InputDialogBuilder builder = new InputDialogBuilder(context)
                .setTitleText(title)
                .setContent(input)
                .setHint(hint)
                .setValidator(inputAdapter);
        // Each launch builds a new dialog and shows it at once.
        builder.build().show();
    }

}
