/*
 * Sets up a vertical list view for the app's screens and adds scroll and selection helpers. Every
 * constructor runs the same setup: a linear layout manager, a default item animator with change
 * animations turned off, and a transparent background. scrollToPosition puts the target item at
 * the top edge, and setSelection passes a selected index on to a BaseListAdapter.
 */
package com.dradario.guitar.view;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.dradario.guitar.adapter.BaseListAdapter;

public class ItemsView extends RecyclerView {


    public ItemsView(Context context) {
        super(context);
        setup(context);
    }

    public ItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public ItemsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }


    /**
     * Called from every constructor, so instances made from code and from XML get the same layout
     * manager, animator and background.
     */
    private void setup(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(new DefaultItemAnimator());
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        ((DefaultItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    public void scrollToPosition(int position) {
        // Stops any fling in progress first, so that the fling's remaining motion cannot move the
        // list away from the position just set.
        stopScroll();

        RecyclerView.LayoutManager mgr = getLayoutManager();
        // With a LinearLayoutManager and an offset of 0, the item is aligned to the top edge. A
        // plain scrollToPosition would only scroll far enough to make the item visible somewhere.
        if (mgr instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mgr).scrollToPositionWithOffset(position, 0);
        } else {
            mgr.scrollToPosition(position);
        }

        // Shows the scroll bars briefly so the user can see that the list has jumped.
        awakenScrollBars();
    }

    public void setSelection(int position) {
        RecyclerView.Adapter adapter = getAdapter();
        // Adapters that are not BaseListAdapter have no selection state, so the call does nothing
        // for them. The same happens when no adapter is set.
        if (!(adapter instanceof BaseListAdapter))
            return;

        BaseListAdapter listAdapter = (BaseListAdapter) adapter;
        listAdapter.setSelectedPosition(position);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each visibility change rebinds every visible row, so the rows reflect any data that
        // changed while the view was hidden.
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


}
