/*
 * Base group for one entry of a vertical scrolling list, holding a value and the consumer that
 * receives it when clicked. Its initializer attaches a click handler and a press listener. The
 * press listener keeps an Rx delay subscription on the item, which shows the selector through a
 * stored callback, and the locked flag decides whether a click is delivered. Subclasses render the
 * value in onValueSet and answer hit tests through containsPoint.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.bundle.Consumer;
import com.dradario.bundle.ModelActors;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Класс для отображения элемента вертикального скролл листа
 */

public abstract class ListItem<T> extends Group {

    private final ListWidget<T> listView;
    private final ItemStyle style;
    /**
     * Set as the actor name of every non-null selector passed to setSelector.
     */
    private final String selectorName = "list_selector";
    /**
     * Milliseconds the press listener waits before showing the selector.
     */
    private final int longPressDelay = 70;
    private final Action1<Object> delayedAction = new ShowSelectorCallback<>(this);
    private Actor selector;
    private T value;
    private Consumer<T> listener;
    private boolean locked;
    private Subscription pressSubscription;
    private boolean placeholderDisabled;

    {
        // An instance initializer runs before each constructor body, so every item gets both
        // listeners.
        ModelActors.addClickListener(this, new ItemClickHandler(this));
        addListener(new ItemPressListener(this));
    }

    public ListItem(ListWidget<T> listView, ItemStyle style, T value, Consumer<T> listener) {
        this.listView = listView;
        this.style = style;
        this.value = value;
        this.listener = listener;
    }

    public static final Subscription getPressSubscription(ListItem item) {
        return item.pressSubscription;
    }

    /**
     * Only replaces the stored reference; an earlier subscription is not cancelled here.
     */
    public static final void setPressSubscription(ListItem item, Subscription pressSubscription) {
        item.pressSubscription = pressSubscription;
    }

    public static final int getLongPressDelay(ListItem item) {
        return item.longPressDelay;
    }

    public static final Action1 getDelayedAction(ListItem item) {
        return item.delayedAction;
    }

    protected final void setLocked(boolean locked) {
        this.locked = locked;
    }

    protected final boolean isLocked() {
        return this.locked;
    }

    public final Consumer<T> getListener() {
        return listener;
    }

    public final ListWidget<T> getListView() {
        return listView;
    }

    public final T getValue() {
        return value;
    }

    public final void setPlaceholderDisabled(boolean placeholderDisabled) {
        this.placeholderDisabled = placeholderDisabled;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Leaving the stage cancels a pending delay, so the selector is not added to an item that
        // is no longer shown.
        if (stage == null && pressSubscription != null && !pressSubscription.isUnsubscribed()) {
            pressSubscription.unsubscribe();
        }
    }

    public final void setSelector(Actor selector) {
        this.selector = selector;
        if (selector != null) {
            selector.setName(selectorName);
        }
    }

    public final void updateValue(T value) {
        this.value = value;
        // Clearing children also drops a shown selector. An enabled placeholder is centred before
        // the subclass adds its own content: item width 200 and image width 40 give x 80.
        clearChildren();
        if (!placeholderDisabled) {
            Image placeholderImage = new Image(style.placeholder);
            placeholderImage.setX((getWidth() - placeholderImage.getWidth()) / 2f);
            addActor(placeholderImage);
        }
        onValueSet(value);
    }

    protected abstract void onValueSet(T value);

    protected abstract boolean containsPoint(float x, float y);

    protected void showSelector() {
        if (selector == null) return;
        // Index 0 draws the selector first, and so beneath the other children.
        addActorAt(0, selector);
    }

    protected void hideSelector() {
        if (selector == null) return;
        selector.remove();
    }

    protected static boolean hitTest(Actor a, float x, float y) {
        // Edges are inclusive and coordinates are in the parent's space: an actor at (10,10) sized
        // 20 by 20 accepts x and y from 10 to 30. A null actor never hits.
        return a != null && x >= a.getX() && x <= a.getX() + a.getWidth()
                && y >= a.getY() && y <= a.getY() + a.getHeight();
    }
}
