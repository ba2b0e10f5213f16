package com.dradario.exit_dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.p;

/**
 * Passed to setNeutralCallback; it forwards to onMoreApps, which opens the developer page and
 * kills the process.
 */
final class MoreAppsClickListener implements p {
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
    public final void a(MaterialDialog dialog, com.afollestad.materialdialogs.d which) {
        listener.onMoreApps();
    }
}
