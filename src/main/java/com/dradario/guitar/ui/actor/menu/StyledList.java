package com.dradario.guitar.ui.actor.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ListItemContainer;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.ui.dialog.ListItem;
import com.dradario.guitar.ui.dialog.ListWidget;

import kotlin.d.b.k;

/**
 * List widget whose rows are menu items built from ScreenType values, each wrapped in a
 * ListItemContainer that uses the style's item region.
 */
public final class StyledList extends ListWidget {

    private final StyledListStyle style4;

    public StyledList(StyledListStyle styledListStyle) {
        super(styledListStyle);
        k.b(styledListStyle, "style");
        style4 = styledListStyle;
    }

    @Override
    public final ListItem createItem(Object obj) {
        // Items must be ScreenType; any other object throws ClassCastException here.
        ScreenType screenType = (ScreenType) obj;
        k.b(screenType, "item");
        return new MenuItemView(this, style4, screenType, getListener());
    }

    @Override
    protected final void addRow(Actor actor) {
        k.b(actor, "listItem");
        // The cast holds only for rows made by createItem, which are always MenuItemView.
        ListItemContainer listItemContainer = new ListItemContainer((MenuItemView) actor, style4.itemRegion);
        // Drops the container's own listeners so the container itself reacts to no input.
        listItemContainer.getListeners().clear();
        super.addRow((Actor) listItemContainer);
    }
}
