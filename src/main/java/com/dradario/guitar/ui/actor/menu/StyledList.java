/*
 * A menu list of ScreenType entries. The base ListWidget calls createItemView for each item to get
 * a MenuItemView bound to this list, the style and the list's listener. addRow then wraps each
 * view in a ListItemContainer drawn with the style's itemRegion before passing it to the base
 * class.
 */
package com.dradario.guitar.ui.actor.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ListItemContainer;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.ui.dialog.ListItem;
import com.dradario.guitar.ui.dialog.ListWidget;

import kotlin.jvm.internal.Intrinsics;

public final class StyledList extends ListWidget<ScreenType> {

    /**
     * Kept as the concrete style type so itemRegion and the menu fields stay reachable without a
     * cast.
     */
    private final StyledListStyle style4;

    public StyledList(StyledListStyle styledListStyle) {
        super(styledListStyle);
        // Runs after super has already received the style, so a null style reaches the base
        // constructor before this check throws.
        Intrinsics.checkParameterIsNotNull(styledListStyle, "style");
        style4 = styledListStyle;
    }

    @Override
    protected final ListItem<ScreenType> createItemView(ScreenType screenType) {
        Intrinsics.checkParameterIsNotNull(screenType, "item");
        return new MenuItemView(this, style4, screenType, getListener());
    }

    @Override
    protected final void addRow(Actor actor) {
        Intrinsics.checkParameterIsNotNull(actor, "listItem");
        // The cast holds only for rows made by createItemView, which are always MenuItemView.
        ListItemContainer listItemContainer = new ListItemContainer((MenuItemView) actor, style4.itemRegion);
        // Drops any listeners the ListItemContainer attached to itself, so the wrapper reacts to
        // no input of its own.
        listItemContainer.getListeners().clear();
        super.addRow((Actor) listItemContainer);
    }
}
