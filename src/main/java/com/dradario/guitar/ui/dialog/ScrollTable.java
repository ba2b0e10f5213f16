/*
 * Table for a list widget that, after each layout pass, applies a scroll the widget marked as
 * pending and clears the mark, so the scroll is applied once.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

final class ScrollTable extends Table {
    final ListWidget listWidget;

    public ScrollTable(ListWidget owner, Skin skin) {
        super(skin);
        this.listWidget = owner;
    }

    @Override
    public final void layout() {
        super.layout();
        if (this.listWidget.isScrollPending()) {
            this.listWidget.setScrollPending(false);
            this.listWidget.setScrollY(this.listWidget.getScrollTarget());
        }
    }
}
