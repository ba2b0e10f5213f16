/*
 * A carousel item is a group whose scale, visibility, x offset and scaling origin are recomputed
 * by updateScale from its distance to the carousel's horizontal center, which the track calls
 * after it moves.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * A single item placed in a Carousel. Its scale and position are updated depending on the interpolation parameters defined in the Carousel.
 */
@SuppressWarnings("WeakerAccess")
public class CarouselItem extends Group {

    private Carousel carousel;
    private int index;
    private boolean selected;


    /**
     * baseX is the item's laid-out x on the track, which the drawn x is offset from. distance is
     * the last measured gap between the item's center and the carousel's center, which Track reads
     * to pick the centered item.
     */
    float
            baseX,
            distance;

    public CarouselItem(float width, float height, Carousel carousel) {
        super();
        this.carousel = carousel;
        setSize(width, height);
        setOrigin(Align.left);
        CarouselHelper.attachListeners(this, this.carousel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    final void updateScale(final float delta) {
        final float x = getParent().getX();
        final float width = getParent().getParent().getWidth();
        // The parent is the track and the grandparent is the carousel; center is the item's left
        // edge in carousel coordinates, relative to the carousel's middle.
        final float center = baseX + x - width / 2;
        final int direction = center + getWidth() / 2 >= 0 ? 1 : -1;
        //distance from the carousel center
        distance = Math.abs(center + getWidth() / 2);

        if (distance != 0) {
            // With falloff 0.1 and item width 200, a distance of 400 gives scale 0.8; items that
            // scale below the visible scale are hidden.
            float scale = Math.max(0, 1f - carousel.getScaleFalloff() * (distance / getWidth()));
            setScale(scale);
            setVisible(scale >= carousel.getVisibleScale());

            float sprX = distance / (carousel.getSpread() * 100);
            // Shifts x by sprX squared against the direction, so items right of center move left
            // and items left of it move right: with spread 0.4 and distance 80, sprX is 2 and the
            // shift is 4.
            setX(baseX - sprX * sprX * direction);
        }

        if (direction > 0) {
            setOrigin(Align.left);
        } else {
            setOrigin(Align.right);
        }
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
