/*
 * Asks for confirmation before deleting a set: the click builds an AlertDialog with the system OK
 * and Cancel labels and hands both buttons to one DeleteConfirmListener, which acts only on OK.
 */
package com.dradario.guitar.adapter;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final SetListAdapter adapter;
    final Resources      resources;
    /**
     * Row index captured when SetListAdapter bound the row; used unchanged when the dialog is
     * confirmed.
     */
    final int            position;

    DeleteClickListener(SetListAdapter adapter, Resources resources, int position) {
        this.adapter = adapter;
        this.resources = resources;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

        final String positiveText = resources.getString(android.R.string.ok);
        final String negativeText = resources.getString(android.R.string.cancel);
        final String deleteMessage = "Delete this set ?";

        DeleteConfirmListener listener = new DeleteConfirmListener(this);
        AlertDialog dialog = builder.setMessage(deleteMessage)
                                    .setPositiveButton(positiveText, listener)
                                    .setNegativeButton(negativeText, listener)
                                    .show();
        // Touching outside the dialog does not dismiss it, so the user must pick a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
