package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.p;

/**
 * Passed to setNegativeCallback; it forwards to onExitNo, which only sends an event and leaves the
 * app running.
 */
final class NoClickListener implements p {
    /**
     * Callback provided from the outside
     */
    final ExitDialogListener listener;

    /**
     * @param listener Callback provided from the outside
     */
    NoClickListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(MaterialDialog dialog, com.afollestad.materialdialogs.d which) {
        listener.onExitNo();
    }
}
