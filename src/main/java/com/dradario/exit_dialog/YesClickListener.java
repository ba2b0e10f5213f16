package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.p;

/**
 * Passed to setPositiveCallback; it forwards to onExitYes, which sends an event and kills the
 * process.
 */
final class YesClickListener implements p {
    /**
     * Callback provided from the outside
     */
    final ExitDialogListener listener;

    /**
     * @param listener Callback provided from the outside
     */
    YesClickListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(MaterialDialog dialog, com.afollestad.materialdialogs.d which) {
        listener.onExitYes();
    }
}
