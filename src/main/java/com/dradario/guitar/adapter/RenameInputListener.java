package com.dradario.guitar.adapter;

import java.util.List;

import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.input.SetNameValidator;

/**
 * The validator is built on the adapter's current sets. input renames the set at the bound
 * position in place, then calls notifyItemChanged for that row.
 */
final class RenameInputListener extends SetNameValidator {
    final RenameClickListener clickListener;

    RenameInputListener(RenameClickListener clickListener, List<ChordSet> sets) {
        super(sets);
        this.clickListener = clickListener;
    }

    @Override
    public final void input(String text) {
        clickListener.adapter.items.get(clickListener.position).name = text;
        clickListener.adapter.notifyItemChanged(clickListener.position);
    }
}
