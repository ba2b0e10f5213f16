/*
 * On each frame in which its x has changed, the track rescales every item and picks the one
 * nearest the carousel center as the target. It marks that item selected, draws it in front, and
 * fires CENTERED when its index differs from the last one reported. On the first change it also
 * sends the first child to the back and records the last child as current.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/**
 * Internal track controller. Also manages updating of children elements.
 */
public final class Track extends Group{

    final Carousel owner;

    /**
     * Last x the track was seen at; act skips all work while the track stays still.
     */
    float lastX;
    /**
     * Starts at 0, so if index 0 is centered at start, no CENTERED event is sent.
     */
    int lastIndex;
    boolean first = true;

    @SuppressWarnings("WeakerAccess")
    public Track(Carousel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);

        final float x = getX();
        if (x != lastX) {
            lastX = x;

            //iterate through all the items and find center element
            CarouselItem center = null;
            float minDistance = getWidth();
            final Array<Actor> children = new Array<Actor>(getChildren());

            // Assumes there is at least one child and that the last child is a CarouselItem; it
            // stays the center only if no item is nearer than the track width.
            center = (CarouselItem) children.get(children.size-1);

            if(first){
                //send the first element to the back
                first = false;

                Actor lastActor = children.first();
                lastActor.toBack();
                owner.current = center;
            }

            int itemIndex = 0;
            for (final Actor actor : children) {
                if (actor instanceof CarouselItem) {
                    final CarouselItem carouselItem = (CarouselItem)actor;
                    carouselItem.updateScale(delta);

                    carouselItem.setSelected(false);
                    if(!first && carouselItem.distance < minDistance){
                        minDistance = carouselItem.distance;
                        center = carouselItem;

                        itemIndex = carouselItem.getIndex();
                    }
                }
            }

            owner.target = center;
            center.toFront();
            center.setSelected(true);

            if(lastIndex!=itemIndex){
                owner.notifyCentered(center);
                lastIndex = itemIndex;
            }
        }
    }
}
