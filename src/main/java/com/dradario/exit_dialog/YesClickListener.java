package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Passed to setPositiveCallback; it forwards to onExitYes, which sends an event and kills the
 * process.
 */
final class YesClickListener implements MaterialDialog.SingleButtonCallback {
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
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        listener.onExitYes();
    }
}
