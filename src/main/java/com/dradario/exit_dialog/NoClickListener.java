package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Passed to setNegativeCallback; it forwards to onExitNo, which only sends an event and leaves the
 * app running.
 */
final class NoClickListener implements MaterialDialog.SingleButtonCallback {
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
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        listener.onExitNo();
    }
}
