/*
 * A chord picker that shows up to two columns of toggle buttons over a sliding background and acts
 * as a Repository of chords. The items list drives the layout: addButton appends a chord and its
 * button to the ChoiceGroup, placing the first columnCapacity buttons in firstColumn and the rest,
 * up to twice that, in secondColumn, while remove and setItems clear both columns and rebuild from
 * a list. The background is shown once the second column is needed and hidden when one column is
 * enough. Selection changes flow out through SelectionListener to the target set by
 * setSelectionTarget.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dradario.core.util.Logger2;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.repository.Repository;

import java.util.ArrayList;
import java.util.List;

public final class ButtonPanel extends Group implements Repository<Chord> {
    final ChoiceGroup buttonGroup;
    private final Image backgroundImage;
    private final ButtonColumn firstColumn;
    private final ButtonColumn secondColumn;
    private final ChordButtonStyle buttonStyle;
    private final SelectionListener selectionListener;
    /**
     * Align bits from the config; only Align.right is tested, and it chooses which side the first
     * column and the hidden background sit on.
     */
    private int flags;
    /**
     * Buttons per column; capacity is twice this, so a columnCapacity of 5 allows 10 chords.
     */
    private int columnCapacity;
    private int capacity;
    private int orientation;
    private ClickListener clickListener;

    /**
     * -1 until the first show or hide, then 1 when shown and 0 when hidden; setSize uses it to
     * reapply the current position.
     */
    private int panelState;
    private final List<Chord> items;
    /**
     * Both handlers are handed out through getters, so other components can replace the chord list
     * or select a chord on this panel.
     */
    private final ResultCallback<ChordSet> selectHandler;
    private final ResultCallback<Chord> addHandler;

    @Override
    public final void add(final Chord chord) {
        this.addButton(chord);
    }

    @Override
    public final void remove(final Chord chord) {
        ToggleChordButton button = this.buttonGroup.findButton(chord);

        // A chord that has no button leaves the panel untouched.
        if (button != null) {
            this.firstColumn.reset();
            this.secondColumn.reset();
            this.firstColumn.getButtons().clear();
            this.secondColumn.getButtons().clear();

            // The button and the chord are both dropped before the rebuild, so the removed chord
            // is left out of the new layout.
            this.buttonGroup.remove(button);
            this.items.remove(chord);

            // When the state is -1 or 1, the background slides out over 0.3 s once the remaining
            // chords fit in the first column.
            if (panelState != 0) {
                if (this.items.size() <= this.columnCapacity) {
                    this.hidePanel(0.3F);
                }
            }
            // A copy is passed because setItems clears items before it iterates its argument;
            // passing items itself would rebuild an empty panel.
            final List<Chord> buttons = new ArrayList<>(this.items);
            this.setItems(buttons);
        } else {
            return;
        }
    }

    private ButtonPanel(List<Chord> list, PanelConfig config) {
        // These defaults are overwritten just below from config.
        flags = Align.right;
        this.columnCapacity = 5;
        this.capacity = columnCapacity * 2;
        this.panelState = -1;
        this.flags = config.flags;
        this.columnCapacity = config.columnSize;
        this.capacity = this.columnCapacity * 2;
        this.orientation = config.orientation;
        this.items = new ArrayList<>();
        this.buttonGroup = new ChoiceGroup();
        this.buttonStyle = new ChordButtonStyle();
        this.selectionListener = new SelectionListener();
        // buttonGroup must already exist here. The configured capacity becomes the group's minimum
        // number of checked buttons until selectHandler sets it to 0.
        this.setMinCheckCount(config.capacity);
        this.secondColumn = new ButtonColumn(this.orientation);
        this.firstColumn = new ButtonColumn(this.orientation);
        this.backgroundImage = new BackgroundImage(config.backgroundDrawable);
        this.addHandler = new ResultCallback<Chord>() {
            @Override
            public final void deliver(Chord item) {
                buttonGroup.select(item);
            }
        };
        this.selectHandler = new ResultCallback<ChordSet>() {
            @Override
            public final void deliver(ChordSet item) {
                if (item != null) {
                    setMinCheckCount(0);
                    setItems(item.chords);
                }
            }
        };
        this.addActor(this.backgroundImage);
        this.addActor(this.secondColumn);
        this.addActor(this.firstColumn);
        this.buttonStyle.up = config.upDrawable;
        this.buttonStyle.checked = config.checkedDrawable;
        this.buttonStyle.font = config.primaryFont;
        this.buttonStyle.smallFont = config.secondaryFont;
        this.buttonStyle.fontResolver = config.textStyle;
        Bounds bound = config.bounds;
        // Horizontal splits the width into two side-by-side halves, and with Align.right the first
        // column takes the right half: bounds x 0 and width 200 put firstColumn at x 100 and
        // secondColumn at 0. Otherwise the height is halved and the second column sits above the
        // first.
        if (Constants.HORIZONTAL == this.orientation) {
            this.firstColumn.setSize(bound.width / 2.0F, bound.height);
            this.secondColumn.setSize(bound.width / 2.0F, bound.height);
            if ((this.flags & Align.right) != 0) {
                this.firstColumn.setPosition(bound.x + this.secondColumn.getWidth(), bound.y);
                this.secondColumn.setPosition(bound.x, bound.y);
            } else {
                this.firstColumn.setPosition(bound.x, bound.y);
                this.secondColumn.setPosition(bound.x + this.firstColumn.getWidth(), bound.y);
            }
        } else {
            this.firstColumn.setSize(bound.width, bound.height / 2.0F);
            this.secondColumn.setSize(bound.width, bound.height / 2.0F);
            this.firstColumn.setPosition(bound.x, bound.y);
            this.secondColumn.setPosition(bound.x, bound.y + this.firstColumn.getHeight());
        }

        // While logging is enabled, table debug lines outline the column cells.
        if (Logger2.enabled) {
            this.firstColumn.debugTable();
            this.secondColumn.debugTable();
        }
    }

    public ButtonPanel(PanelConfig config) {
        this(null, config);
    }

    private void addButton(Chord chord) {
        // Chords beyond capacity are dropped without a button being made.
        if (items.size() < this.capacity) {
            ToggleChordButton button = new ToggleChordButton(chord, this.buttonStyle);
            button.addListener(this.selectionListener);
            if (this.clickListener != null) {
                button.addListener(this.clickListener);
            }

            // A chord that is already listed is not added twice, so count does not grow for it.
            if (!this.items.contains(chord)) {
                this.items.add(chord);
            }

            int count = this.items.size();
            this.buttonGroup.add(button);
            // With columnCapacity 5, chords 1 to 5 go into the first column and hide a shown
            // background; chords 6 to 10 go into the second column and show it.
            if (count <= this.columnCapacity) {
                if (1 == this.panelState) {
                    this.hidePanel(0.0F);
                }

                this.firstColumn.addButton(button);
            } else if (count <= this.columnCapacity * 2) {
                if (1 != this.panelState) {
                    this.showPanel(0.0F);
                }

                this.secondColumn.addButton(button);
            }
        }
    }

    /**
     * Selects only when some button holds an equal chord; calling buttonGroup.select with an
     * unknown chord would instead uncheck every button.
     */
    public final void selectItem(Chord model) {
        Array<ToggleChordButton> buttons = this.buttonGroup.getButtons();
        int size = buttons.size;
        boolean found = false;

        for (int index = 0; index < size; index++) {
            if (buttons.get(index).getModel().equals(model)) {
                found = true;
                break;
            }
        }

        if (found) {
            this.buttonGroup.select(model);
        }

    }

    public final void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        // The listener is attached here to the existing buttons, and addButton attaches it to
        // buttons made later.
        if (clickListener != null) {
            for (ToggleChordButton button : this.buttonGroup.getButtons()) {
                button.addListener(clickListener);
            }
        }
    }

    public final void setItems(List<? extends Chord> buttons) {
        // A null list is ignored and the current chords are kept.
        if (buttons != null) {
            this.items.clear();
            this.firstColumn.reset();
            this.secondColumn.reset();
            this.firstColumn.getButtons().clear();
            this.secondColumn.getButtons().clear();
            // Everything is emptied first, so addButton counts from zero and rebuilds both columns
            // in list order.
            this.buttonGroup.clear();

            for (Chord chord : buttons) {
                this.addButton(chord);
            }

            // After the rebuild, the background is shown if the second column holds any buttons;
            // otherwise it is hidden unless it is already hidden.
            if (this.items.size() > this.columnCapacity) {
                this.showPanel(0.0F);
            } else if (this.panelState != 0) {
                this.hidePanel(0.0F);
            }
        }

    }

    public final void clearSelection() {
        this.buttonGroup.uncheckAll();
    }

    @Override
    public final List<Chord> getItems() {
        return this.items;
    }

    private void showPanel(float duration) {
        float x = 0.0F;
        float y = 0.0F;
        // Pending slides are cleared so that an earlier hide cannot finish after this show.
        this.backgroundImage.clearActions();
        // Shown means x 0 with y kept when horizontal, or y 0 with x kept when vertical. The move
        // is a zero-length action, so it lands on the next act.
        if (Constants.HORIZONTAL == this.orientation) {
            y = this.backgroundImage.getY();
        } else {
            x = this.backgroundImage.getX();
        }

        this.backgroundImage.addAction(Actions.sequence(Actions.moveTo(x, y, 0.0F, Interpolation.sineOut)));
        this.panelState = 1;
    }

    private void hidePanel(float duration) {
        float x = 0.0F;
        float y = 0.0F;
        this.backgroundImage.clearActions();
        if (Constants.HORIZONTAL == this.orientation) {
            // Hidden places the background at x 138 or -138 depending on Align.right, or at y -160
            // when vertical, and animates there over duration with sine easing.
            x = (this.flags & Align.right) != 0 ? 138.0F : -138.0F;
            y = this.backgroundImage.getY();
        } else {
            x = this.backgroundImage.getX();
            y = -160.0F;
        }
        this.backgroundImage.addAction(Actions.sequence(Actions.moveTo(x, y, duration, Interpolation.sineOut)));
        this.panelState = 0;
    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
        this.backgroundImage.setSize(width, height);
        // Reapplies the current shown or hidden position after a resize; a state of -1 leaves the
        // background where it is.
        if (1 == this.panelState) {
            this.showPanel(0.0F);
        }

        if (this.panelState == 0) {
            this.hidePanel(0.0F);
        }

    }

    @Override
    public final float getWidth() {
        // Size is reported from the background image, which setWidth and setHeight keep in step
        // with the group.
        return this.backgroundImage.getWidth();
    }

    @Override
    public final void setWidth(float width) {
        super.setWidth(width);
        this.backgroundImage.setWidth(width);
    }

    @Override
    public final float getHeight() {
        return this.backgroundImage.getHeight();
    }

    @Override
    public final void setHeight(float height) {
        super.setHeight(height);
        this.backgroundImage.setHeight(height);
    }

    public final void setMinCheckCount(int count) {
        this.buttonGroup.setMinCheckCount(count);
    }

    public final ResultCallback<ChordSet> getSelectHandler() {
        return this.selectHandler;
    }

    public final ResultCallback<Chord> getAddHandler() {
        return this.addHandler;
    }

    public final void setSelectionTarget(ResultCallback<Chord> listener) {
        this.selectionListener.setTarget(listener);
    }

    public final Image getBackgroundImage() {
        return this.backgroundImage;
    }

    public final void resetCapacity(int itemsCount) {
        // Sets the limit checked by addButton to 5; chords already listed stay.
        this.capacity = 5;
    }
}
