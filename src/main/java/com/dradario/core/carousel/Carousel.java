package com.dradario.core.carousel;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

/**
 * A horizontal carousel. All its items are direct children of an internal Track group, which is moved by
 * user swipes and code actions; each CarouselItem then updates its own scale and position relative to the center.
 */
@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public final class Carousel extends Group {

    // Count of items added through addItem, and the next index to hand out. arrangeItems leaves it
    // unchanged.
    private int itemCount;

    private float spacing = 16;
    private float
            scaleFalloff = 0.1f,
            visibleScale = 0.65f,
            spread = 0.4f;

    // locked makes a fling step one item and ignores pans. tapped is set by an item tap so that
    // the following touchUp on the track skips recentering.
    boolean
            locked,
            tapped;

    // current is the last selected item. target is the item nearest the center, updated whenever
    // the track moves.
    CarouselItem current, target;
    Group track;
    CarouselListener listener;

    public Carousel(float width, float height) {
        super();
        setSize(width, height);
        // Only children take touches, so swipes land on the track and taps land on items, never on
        // the carousel itself.
        setTouchable(Touchable.childrenOnly);

        track = new Track(this);
        CarouselHelper.attachListeners(track, this);
        // Track x 0 sits at the carousel center, so the first item, placed at minus half its
        // width, starts centered.
        track.setX(width / 2);
        // Calls super because the overridden addActor does nothing.
        super.addActor(track);
    }

    // Direct adding does nothing, so every item goes through addItem and gets an index and a
    // baseX.
    @Override
    @Deprecated
    public final void addActor(Actor actor) {
        //direct adding is disabled, use addItem instead
    }

    @Override
    @Deprecated
    public final void addActorAt(int index, Actor actor) {
        //direct adding is disabled, use addItem instead
    }

    @Override
    @Deprecated
    public final void addActorBefore(Actor actorBefore, Actor actor) {
        //direct adding is disabled, use addItem instead
    }

    @Override
    @Deprecated
    public final void addActorAfter(Actor actorAfter, Actor actor) {
        //direct adding is disabled, use addItem instead
    }

    // Appends the item at the right end with the next index. With spacing 16 and items 100 wide,
    // the first goes at -50 (track width 66), the second at 66 (width 182) and the third at 182,
    // so centers are 116 apart.
    public final void addItem(CarouselItem item) {
        final int index = itemCount;

        item.setIndex(index);
        final float trackWidth = track.getWidth();
        item.setX(trackWidth - (index == 0 ? item.getWidth() / 2 : 0));
        item.baseX = item.getX();
        track.addActor(item);

        //update actual width
        float width = item.getWidth() + spacing + trackWidth;
        if (index == 0) {
            width -= item.getWidth() / 2;
        }

        track.setWidth(width);
        // Track height follows the most recently added item.
        track.setHeight(item.getHeight());
        itemCount++;

        //new items are drawn behind the existing ones
        item.toBack();
    }

    public final float getScaleFalloff() {
        return scaleFalloff;
    }

    /**
     * Set amount of visual "falloff" items receive when away from the center. More will get smaller/blend more. Defaults to 0.1f.
     *
     * @param scaleFalloff Defines the amount of "falloff" or "blending". Gets clamped to be in [0..1] range.
     */
    public final void setScaleFalloff(float scaleFalloff) {
        this.scaleFalloff = MathUtils.clamp(scaleFalloff, 0f, 1f);
    }

    public final float getSpread() {
        return spread;
    }

    /**
     * A multiplier for an horizontal spread on elements away from the center. Similar to circular motion, but with adjustable speed. The value is clamped between [0.3f, 1f]
     *
     * @param spread Amount of spread.
     */
    public final void setSpread(float spread) {
        this.spread = MathUtils.clamp(spread, 0.3f, 1f);
    }

    /**
     * Set spacing between the elements. Defaults to 16.
     *
     * @param spacing the spacing.
     */
    @SuppressWarnings("unused")
    public final void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    /**
     * Carousel will use this value to decide if an item is visible or not. All items below this scale will be invisible.
     */
    public final float getVisibleScale() {
        return visibleScale;
    }

    // When unlocked, returns the item whose center is nearest the track position shifted by
    // velocityX, falling back to target if nothing is nearer than the track width. When locked,
    // returns current's neighbour, one index up for negative velocity and one down otherwise,
    // clamped to the first and last index. Returns null when locked and current is null.
    final CarouselItem findItem(Array<Actor> items, float velocityX) {

        CarouselItem nearest = null;
        float nearestDistance = track.getWidth();

        //get index depending on swipe direction and selected element
        if (!locked) {
            nearest = target;
            for (Actor actor : items) {
                if (actor instanceof CarouselItem) {
                    CarouselItem carouselItem = (CarouselItem) actor;
                    final float center = track.getX() - velocityX;
                    final float distance = Math.abs(carouselItem.baseX + carouselItem.getWidth() / 2 + center);
                    if (distance < nearestDistance) {
                        nearest = carouselItem;
                        nearestDistance = distance;
                    }
                }
            }
        } else {
            if (current != null) {
                int direction = velocityX < 0 ? 1 : -1;
                int currentIndex = current.getIndex();
                // items.size counts all children, so the clamp reaches the last item only when
                // indexes run from 0 to size-1.
                int nextIndex = MathUtils.clamp(currentIndex + direction, 0, items.size - 1);
                Array<Actor> children = new Array<Actor>(track.getChildren());
                for (Actor child : children) {
                    if (child instanceof CarouselItem && ((CarouselItem) child).getIndex() == nextIndex) {
                        nearest = (CarouselItem) child;
                        break;
                    }
                }
            }
        }

        return nearest;
    }

    public final CenterAction createCenterAction(float duration) {
        return new CenterAction(this, duration);
    }

    final AnimateAction createAnimation(CarouselItem item, float duration) {
        return new AnimateAction(this, item, duration);
    }

    /**
     * Lays out all the items along the track in sorted order.
     */
    public final void arrangeItems() {
        //update actual width
        if (track.hasChildren()) {
            // Same layout as addItem, applied in sorted order. Every track child must be a
            // CarouselItem or the cast fails, and indexes are kept as they are.
            int itemIndex = 0;
            float trackWidth = 0f;

            Array<Actor> actors = new Array<Actor>(track.getChildren());
            for (Actor actor : ActorSorter.sortedByX(actors)) {
                final CarouselItem carouselItem = (CarouselItem) actor;

                float baseX = trackWidth - (itemIndex == 0 ? carouselItem.getWidth() / 2 : 0);
                carouselItem.setX(baseX);
                carouselItem.baseX = baseX;

                trackWidth += carouselItem.getWidth() + spacing;

                if (itemIndex == 0) {
                    trackWidth -= carouselItem.getWidth() / 2;
                }
                itemIndex++;
            }

            track.setWidth(trackWidth);
        }
    }

    public final void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    /**
     * Automatically selects the item with index.
     */
    public final void selectIndex(int index, float duration) {
        //select element by index
        CarouselItem child = null;
        // Does nothing if no item has this index.
        Array<Actor> children = new Array<Actor>(track.getChildren());
        for (Actor actor : children) {
            if (actor instanceof CarouselItem && ((CarouselItem) actor).getIndex() == index) {
                child = (CarouselItem) actor;
                break;
            }
        }

        if (child != null) {
            CarouselHelper.scrollToItem(child, this, duration);
        }
    }

    /**
     * Carousel can be locked (Disables panning like user made a fling on the element which animates to center of the carousel)
     *
     * @param locked Defines is the carousel locked.
     */
    public final void lock(boolean locked) {
        this.locked = locked;
    }

    // Events are dropped while no listener is set.
    final void notifyClicked(CarouselItem item) {
        if (listener != null && item != null) {
            listener.onEvent(CarouselEvent.CLICKED, item);
        }
    }

    final void notifyCentered(CarouselItem item) {
        if (listener != null && item != null) {
            listener.onEvent(CarouselEvent.CENTERED, item);
        }
    }

    final void notifySelected(CarouselItem item) {
        if (listener != null && item != null) {
            listener.onEvent(CarouselEvent.SELECTED, item);
        }
    }
}
