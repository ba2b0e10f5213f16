/*
 * Binds chords to rows that split each name into a root and a suffix and carry a plus/cross action
 * button showing whether the ChordLibraryController contains the chord. Taps come in from
 * ChordViewHolder through onItemClick. A tap on the action button posts an add or remove to the
 * libGDX thread, animates the icon at once, then rebinds the row after a delay. A tap elsewhere
 * posts a delivery and highlights the row via setSelectedPosition. Highlight state lives in the
 * inherited selectedPosition; membership lives only in the controller.
 */
package com.dradario.guitar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.support.ChordLibraryController;
import com.dradario.realguitar.R;
import com.dradario.resources.platform.BuildVersion;

import java.util.List;

public final class ChordListAdapter extends BaseListAdapter<Chord, RecyclerView.ViewHolder> {

    /**
     * Created on the constructing thread's Looper; used only to delay the row refresh until the
     * icon animation ends.
     */
    private final Handler handler = new Handler();

    /**
     * Controller the chord runnables are built with; while null, isSelected reports false for
     * every chord and the posted runnables do nothing.
     */
    private      ChordLibraryController listener;


    public ChordListAdapter(Context context, List<Chord> chords) {
        super(context, chords);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.item_chord_list, parent, false);
        return new ChordViewHolder(view, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChordViewHolder vh = (ChordViewHolder) holder;
        vh.itemView.requestFocus();
        // Clears any animation left from a previous bind so a recycled holder does not carry a
        // running cross/plus rotation into this row.
        vh.actionImageView.clearAnimation();

        final Chord chord = items.get(position);
        // Membership in the controller decides the icon and colour; the highlighted row only
        // decides visibility for chords the controller does not contain.
        final boolean selected = isSelected(chord);

        // The first character is shown as the chord root, the rest as its suffix
        String suffix = chord.name;
        // E.g. "Am7" gives suffix "m7"; a one-character or empty name gives an empty suffix.
        suffix = suffix.length() > 1 ? suffix.substring(1) : "";

        String name = chord.name;
        if (!TextUtils.isEmpty(suffix)) {
            // The root is everything before the suffix's first occurrence: for "Am7",
            // indexOf("m7") is 1, so the root is "A"; with an empty suffix the whole name is the
            // root.
            name = name.substring(0, name.indexOf(suffix));
        }
        vh.chordTextView.setText(name);
        vh.chordSuffixTextView.setText(suffix);

        Resources res = context.getResources();
        // Chords in the controller always show a red cross button, highlighted or not.
        if (selected) {
            vh.actionView.setVisibility(View.VISIBLE);
            vh.actionView.setBackgroundColor(res.getColor(R.color.red));

            vh.actionImageView.setVisibility(View.VISIBLE);
            vh.actionImageView.setImageDrawable(res.getDrawable(R.drawable.ic_cross));
        } else {
            vh.actionView.setBackgroundColor(res.getColor(R.color.green));
            vh.actionImageView.setImageDrawable(res.getDrawable(R.drawable.ic_plus));
        }

        // The highlighted row gets a white background; for chords not in the controller the green
        // plus button is visible only on this row and gone on every other.
        if (position == selectedPosition) {
            vh.itemView.setBackgroundColor(res.getColor(android.R.color.white));

            if (!selected) {
                vh.actionImageView.setVisibility(View.VISIBLE);
                vh.actionView.setVisibility(View.VISIBLE);
            }
        } else {
            vh.itemView.setBackgroundColor(res.getColor(android.R.color.transparent));

            if (!selected) {
                vh.actionImageView.setVisibility(View.GONE);
                vh.actionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Asks the controller on every call rather than caching, so a rebind after the controller
     * changes picks up the new state.
     */
    private boolean isSelected(Chord chord) {
        return listener != null && listener.containsChord(chord);
    }


    /**
     * Called by ChordViewHolder for both the row and its action view; the clicked view's id tells
     * them apart, and the position is read from the holder at click time.
     */
    protected final void onItemClick(View view, ChordViewHolder holder) {
        final int position = holder.getAdapterPosition();

        if (R.id.actionView == view.getId()) {
            final ImageView actionImageView = holder.actionImageView;
            final Chord chord = items.get(position);
            // Membership is read before the change is posted, so the animation runs from the
            // current icon to the opposite one.
            if (isSelected(chord)) {
                Gdx.app.postRunnable(new ChordDeselectedRunnable(this, listener, chord));

                actionImageView.clearAnimation();
                Resources res = context.getResources();
                // API 21 and up morph the vector drawable; older versions fall back to a rotation
                // animation loaded from R.anim.
                if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    AnimatedVectorDrawable animator = (AnimatedVectorDrawable) loadDrawable(res, R.drawable.ic_morph_cross_plus);
                    // A null drawable leaves the icon as it was and skips the morph.
                    if (animator != null) {
                        actionImageView.setImageDrawable(animator);
                        animator.start();
                    }
                } else {
                    Animation rotation = AnimationUtils.loadAnimation(context, R.anim.cross_to_plus);
                    actionImageView.startAnimation(rotation);
                }
            } else {
                Gdx.app.postRunnable(new ChordSelectedRunnable(this, listener, chord));

                actionImageView.clearAnimation();

                Resources res = context.getResources();
                if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
                    AnimatedVectorDrawable animator = (AnimatedVectorDrawable) loadDrawable(res, R.drawable.ic_morph_plus_cross);
                    if (animator != null) {
                        actionImageView.setImageDrawable(animator);
                        animator.start();
                    }
                } else {
                    Animation rotation = AnimationUtils.loadAnimation(context, R.anim.plus_to_cross);
                    actionImageView.startAnimation(rotation);
                }
            }

            // Rebind the row once the icon animation has finished
            int duration = context.getResources().getInteger(R.integer.anim_chord_duration);
            // The row index is captured now; the refresh runs after R.integer.anim_chord_duration
            // milliseconds and rebinds using whatever containsChord reports by then.
            handler.postDelayed(new ChordRefreshRunnable(this, position), duration);
        } else {
            final Chord chord = items.get(position);
            // The chord is delivered on the libGDX thread while the highlight moves immediately on
            // the UI thread.
            Gdx.app.postRunnable(new ChordClickedRunnable(this, listener, chord));
            setSelectedPosition(position);
        }
    }


    @SuppressLint("NewApi")
    private Drawable loadDrawable(Resources res, int id) {
        Drawable d;
        if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            d = res.getDrawable(id, context.getTheme());
        } else {
            d = res.getDrawable(id);
        }
        return d;
    }

    /**
     * Affects rows bound and clicks handled afterwards; rows already bound keep their icons until
     * rebound.
     */
    public final void setListener(ChordLibraryController listener) {
        this.listener = listener;
    }
}
