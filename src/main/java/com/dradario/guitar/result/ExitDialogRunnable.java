/*
 * Runnable that shows the exit dialog for the activity it was built with; GuitarActivityBridge
 * posts it through runOnUiThread.
 */
package com.dradario.guitar.result;

import android.app.Activity;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.exit_dialog.AppModel;
import com.dradario.exit_dialog.ExitDialogFactory;
import com.dradario.exit_dialog.ExitDialogPresenter;
import com.dradario.guitar.activity.GuitarActivity;

import kotlin.jvm.internal.Intrinsics;

final class ExitDialogRunnable implements Runnable {
    final GuitarActivity activity;

    @Override
    public final void run() {
        GuitarActivity activity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(activity, "this");
        // Builds the dialog from the factory's market lookup, the app model constant, the
        // activity's exit-dialog feature and a presenter wrapping the shared analyst; the
        // anonymous subclass adds no behaviour.
        ExitDialogFactory.createDialog((Activity) activity,
                                       ExitDialogFactory
                                               .findMarket("google_play"),
                                       AppModel.UKULELE_PAID,
                                       this.activity.getExitDialogFeature(),
                                       (ExitDialogPresenter) (new ExitDialogPresenter(AnalystBuilder.getAnalyst()) {
                                       }));
    }

    ExitDialogRunnable(GuitarActivity activity) {
        this.activity = activity;
    }
}
