/*
 * Binds chord sets to rows that show the name and, only on the highlighted row, remove and edit
 * icons. A tap on a row comes in through SetViewHolder to onSetClicked, which delivers a newly
 * chosen set to the controller on the libGDX thread, logs an analytics event and moves the
 * highlight. The icons get fresh DeleteClickListener and RenameClickListener instances on every
 * bind.
 */
package com.dradario.guitar.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.support.ChordLibraryController;
import com.dradario.realguitar.R;

import java.util.List;

public final class SetListAdapter extends BaseListAdapter<ChordSet, RecyclerView.ViewHolder> {

    /**
     * Package-private; SetSelectedRunnable and SetDeletedRunnable read it directly when they run.
     */
    ChordLibraryController listener;


    public SetListAdapter(Context context, List<ChordSet> sets) {
        super(context, sets);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_set_list, parent, false);
        return new SetViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SetViewHolder vh = (SetViewHolder) holder;
        vh.setNameTextView.setText(items.get(position).name);

        Resources res = context.getResources();
        if (position == selectedPosition) {
            vh.itemView.setBackgroundColor(res.getColor(android.R.color.white));
            vh.removeImageView.setVisibility(View.VISIBLE);
            vh.editImageView.setVisibility(View.VISIBLE);
            vh.setNameTextView.setSelected(true);
        } else {
            vh.itemView.setBackgroundColor(res.getColor(android.R.color.transparent));
            vh.removeImageView.setVisibility(View.GONE);
            vh.editImageView.setVisibility(View.GONE);
            vh.setNameTextView.setSelected(false);
        }

        // Listeners are replaced on each bind so their captured position matches the row as bound
        // now.
        vh.removeImageView.setOnClickListener(new DeleteClickListener(this, res, position));
        vh.editImageView.setOnClickListener(new RenameClickListener(this, position));
    }


    protected final void onSetClicked(SetViewHolder holder) {
        final int position = holder.getAdapterPosition();

        final ChordSet set = items.get(position);
        // Re-tapping the highlighted row neither re-delivers nor logs; setSelectedPosition then
        // does nothing either.
        if (selectedPosition != position) {
            Gdx.app.postRunnable(new SetSelectedRunnable(this, set));
            AnalystBuilder.getInstance().logEvent("library_song_name", new SongParamsMap(this, set));
        }
        setSelectedPosition(position);
    }


    /**
     * Replaces the controller that the posted runnables read when they run.
     */
    public final void setListener(ChordLibraryController listener) {
        this.listener = listener;
    }

}
