/*
 * Opens GuitarLauncher's text input to rename the set at the captured row, passing its current
 * name.
 */
package com.dradario.guitar.adapter;

import android.view.View;

import com.dradario.android.GuitarLauncher;

final class RenameClickListener implements View.OnClickListener {
    final SetListAdapter adapter;
    final int            position;

    RenameClickListener(SetListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Built over the live items list, so validation sees the sets as they are at click time.
        RenameInputListener listener = new RenameInputListener(this, adapter.items);

        GuitarLauncher.launch(adapter.context,
                              listener,
                              "Rename set",
                              "name",
                              adapter.items.get(position).name);
    }
}
