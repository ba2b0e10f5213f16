package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Passed to setNeutralCallback; it forwards to onMoreApps, which opens the developer page and
 * kills the process.
 */
final class MoreAppsClickListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Callback provided from the outside
     */
    final ExitDialogListener listener;

    /**
     * @param listener Callback provided from the outside
     */
    MoreAppsClickListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        listener.onMoreApps();
    }
}
