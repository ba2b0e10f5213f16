package com.dradario.exit_dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stored as ExitDialogBuilder.onExit; invoke forwards to onBannerClick and returns Unit, since
 * Function0 requires it.
 */
final class BannerClickCallback extends Lambda implements Function0 {
    // Callback provided from the outside
    final ExitDialogListener listener;

    /**
     * @param exitDialogListener Callback provided from the outside
     */
    BannerClickCallback(ExitDialogListener exitDialogListener) {
        // Zero is the arity, matching the no-argument invoke.
        super(0);
        this.listener = exitDialogListener;
    }

    @Override
    public final Object invoke() {
        listener.onBannerClick();
        return Unit.INSTANCE;
    }
}
