/*
 * Holds one set row's views; a tap anywhere on the row goes to SetListAdapter.onSetClicked, while
 * the remove and edit icons get their own listeners from onBindViewHolder.
 */
package com.dradario.guitar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradario.realguitar.R;

final class SetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final SetListAdapter adapter;

    final ImageView removeImageView;
    final TextView  setNameTextView;
    final ImageView editImageView;

    public SetViewHolder(View itemView, SetListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        removeImageView = (ImageView) itemView.findViewById(R.id.removeImageView);
        editImageView   = (ImageView) itemView.findViewById(R.id.editImageView);
        setNameTextView = (TextView) itemView.findViewById(R.id.setNameTextView);

        itemView.setOnClickListener(this);

        // Both icons draw on a software layer, set once for the holder's lifetime.
        removeImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        editImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onClick(View view) {
        // Passes the holder so the adapter reads the position at click time.
        adapter.onSetClicked(this);
    }
}
