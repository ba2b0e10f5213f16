/*
 * Holds one chord row's views and routes taps on both the whole row and its action view to
 * ChordListAdapter.onItemClick, which tells them apart by view id.
 */
package com.dradario.guitar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradario.realguitar.R;

final class ChordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final ChordListAdapter adapter;

    final View      actionView;
    final ImageView actionImageView;
    final TextView  chordTextView;
    final TextView  chordSuffixTextView;

    public ChordViewHolder(View itemView, ChordListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        actionView = itemView.findViewById(R.id.actionView);

        actionImageView = (ImageView) itemView.findViewById(R.id.actionImageView);

        chordTextView = (TextView) itemView.findViewById(R.id.chordTextView);
        chordSuffixTextView = (TextView) itemView.findViewById(R.id.chordSuffixTextView);

        itemView.setOnClickListener(this);
        actionView.setOnClickListener(this);

        // Set once per holder, so every icon and animation later placed on this view draws on a
        // software layer.
        actionImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onClick(View view) {
        // Passes the holder itself so the adapter can read the row's current adapter position.
        adapter.onItemClick(view, this);
    }
}
