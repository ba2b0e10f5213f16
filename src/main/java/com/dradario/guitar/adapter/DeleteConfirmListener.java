/*
 * Deletes the set at the captured position when OK is pressed, then moves the highlight to the
 * first remaining set and delivers that set to the controller.
 */
package com.dradario.guitar.adapter;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;
import com.dradario.guitar.chords.ChordSet;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (DialogInterface.BUTTON_POSITIVE == which) {
            clickListener.adapter.items.remove(clickListener.position);

            if (clickListener.adapter.items.size() > 0) {
                // Assigned directly rather than via setSelectedPosition; the notifyDataSetChanged
                // below rebinds every row.
                clickListener.adapter.selectedPosition = 0;
                final ChordSet set = clickListener.adapter.items.get(0);
                Gdx.app.postRunnable(new SetDeletedRunnable(this, set));
            } else {
                // Empty list: nothing is highlighted or delivered.
                clickListener.adapter.selectedPosition = -1;
            }
            clickListener.adapter.notifyDataSetChanged();
        }
    }
}
