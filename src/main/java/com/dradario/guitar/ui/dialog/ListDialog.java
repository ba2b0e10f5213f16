/*
 * Builds a sliding panel with a header strip (background, centered title, close button) stacked
 * above a scrolling list widget that a subclass supplies. The constructor lays everything out once
 * from a ListDialogStyle and an ItemStyle. Then show adds the group to a stage, fills the list and
 * slides it from the hidden to the shown position, and hide slides it back, runs an optional
 * callback and detaches it. Both positions start at (0,0), so setShownPosition and
 * setHiddenPosition must be called before show or hide for any motion to occur.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.bundle.Consumer;
import com.dradario.bundle.ModelActors;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

import java.util.List;

/**
 * Class for constructing list dialog with list of items, close button and some title
 */
public abstract class ListDialog<T> extends Group {

    /**
     * Shared instance passed to Timing.getDuration, which ignores it and returns
     * animationDuration.
     */
    public static final Timing timing = new Timing((byte) 0);
    /**
     * Length in seconds of both the show slide and the hide slide.
     */
    private static float animationDuration = 0.36f;
    protected ListWidget<T> listView;
    protected Group header;
    /**
     * Set by show and cleared by hide as soon as each is called, not when its animation finishes.
     */
    private boolean shown;
    private Button closeButton;
    /**
     * Target of the show slide and start of the hide slide; stays (0,0) until setShownPosition is
     * called.
     */
    private final Vector2 shownPosition;
    private final Vector2 hiddenPosition;
    private final Vector2 headerSize;
    private final Vector2 listSize;
    private final ListDialogStyle dialogStyle;
    private final ItemStyle listStyle;

    public ListDialog(final ListDialogStyle dialogStyle, ItemStyle listStyle) {

        this.dialogStyle = dialogStyle;
        this.listStyle = listStyle;

        shownPosition = new Vector2();
        hiddenPosition = new Vector2();
        headerSize = dialogStyle.headerSize;
        listSize = dialogStyle.listSize;

        //allocate header
        header = new Group();
        header.setSize(headerSize.x, headerSize.y);
        // The header sits directly on top of the list: with listSize 400x600 and headerSize
        // 400x80, the header spans y 600 to 680 and the whole group is later sized 400x680.
        header.setPosition(0, listSize.y);

        //allocate title
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
        labelStyle.fontColor = dialogStyle.titleColor;
        labelStyle.font = dialogStyle.titleFont;
        final DistanceFieldLabel titleLabel = new DistanceFieldLabel(dialogStyle.titleText, labelStyle);
        // Centers the label using its measured size, e.g. a 200-wide title in a 400-wide header
        // starts at x=100.
        titleLabel.setPosition((header.getWidth() - titleLabel.getWidth()) / 2, (header.getHeight() - titleLabel.getHeight()) / 2);
        titleLabel.setShader(dialogStyle.titleStyle);
        titleLabel.setName(dialogStyle.titleText);

        //allocate background
        final Image headerBackground = new Image(dialogStyle.headerBackground);
        headerBackground.setSize(header.getWidth(), header.getHeight());

        //allocate close button
        closeButton = new Button(dialogStyle.closeButton);
        if (closeButton != null) {
            closeButton.setPosition(dialogStyle.closeButtonX, (header.getHeight() - closeButton.getHeight()) / 2);
        }

        //add to header all
        header.addActor(headerBackground);
        header.addActor(titleLabel);
        header.addActor(closeButton);
        addActor(header);

        //allocate listView
        listView = createListView();
        if (listView == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        listView.setSize(listSize.x, listSize.y);
        listView.setPosition(0, 0);
        // Each item row takes the full list width, and its height comes from the item style's
        // spacing.
        listView.setItemSize(listSize.x, listStyle.spacing);

        //allocate content
        final Image background = new Image(dialogStyle.background);
        background.setSize(listSize.x, listSize.y);
        // Added before the list so that the list draws over it.
        addActor(background);
        addActor(listView);

        //group
        setSize(listSize.x, listSize.y + headerSize.y);

    }

    public static final float getAnimationDuration() {
        return animationDuration;
    }

    public final ItemStyle getListStyle() {
        return listStyle;
    }

    protected final Group getHeader() {
        return header;
    }

    protected final ListWidget<T> getListView() {
        return listView;
    }

    protected abstract ListWidget<T> createListView();

    public final void show(Stage stage, List<? extends T> items) {
        stage.addActor(this);
        shown = true;

        listView.setItems(items);

        // Cancels any running hide sequence, so its callback and removeActor steps no longer run
        // after the dialog is shown again.
        clearActions();
        // Jumps to the hidden position first so the slide always starts from there, even if a
        // previous animation was halfway through.
        setPosition(hiddenPosition.x, hiddenPosition.y);
        addAction(Actions.moveTo(shownPosition.x, shownPosition.y, Timing.getDuration(timing), Interpolation.sineOut));
    }

    /**
     * The callback runs only after the slide reaches the hidden position and before the dialog
     * leaves its stage.
     */
    public final void hide(Runnable r) {
        shown = false;

        clearActions();
        setPosition(shownPosition.x, shownPosition.y);
        addAction(Actions.sequence(
                Actions.moveTo(hiddenPosition.x, hiddenPosition.y, Timing.getDuration(timing), Interpolation.sineIn),
                Actions.run(new HideCallback(r)),
                Actions.removeActor()
        ));
    }

    /**
     * Hands the item to the list widget's refreshItem rather than replacing the item list.
     */
    public final void addItem(final T item) {
        listView.refreshItem(item);
    }

    public final void setItemListener(final Consumer<T> listener) {
        listView.setListener(listener);
    }

    public final void setCloseListener(final ButtonClickHandler listener) {
        if (closeButton != null) {
            ModelActors.addClickListener(closeButton, listener);
        }
    }

    public final boolean isShown() {
        return shown;
    }

    public final float getScrollY() {
        return listView.getScrollY();
    }

    public final void setScrollY(float scrollY) {
        listView.scrollTo(scrollY);
    }

    /**
     * Returns the stored vector itself, so later changes to the returned object also move the
     * target.
     */
    public final Vector2 setShownPosition(float x, float y) {
        return shownPosition.set(x, y);
    }

    public final Vector2 setHiddenPosition(float x, float y) {
        return hiddenPosition.set(x, y);
    }
}
