package com.dradario.guitar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Shared base for list adapters with one highlighted row. selectedPosition is -1 when no row is
 * highlighted.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    protected final List<T> items;
    protected int selectedPosition = -1;


    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.selectedPosition = -1;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Does nothing if the position is unchanged. Otherwise calls notifyItemChanged for the old row and then the
     * new one, skipping either if it is -1.
     */
    public final void setSelectedPosition(int position) {
        if (selectedPosition == position) return;

        int oldSelection = selectedPosition;
        selectedPosition = position;

        if (oldSelection != -1) {
            notifyItemChanged(oldSelection);
        }

        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }
}
