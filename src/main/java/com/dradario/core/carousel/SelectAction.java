/*
 * One-shot action that makes its item the carousel's current item, sending SELECTED first; it does
 * nothing for a null item or one that is already current.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Action;

public final class SelectAction extends Action{

    private CarouselItem item;
    final Carousel carousel;

    public SelectAction(Carousel carousel, CarouselItem item) {
        super();
        this.carousel = carousel;
        this.item = item;
    }

    @Override
    public final boolean act(float delta) {
        if(item!=null && item!= carousel.current){
            carousel.notifySelected(item);
            carousel.current = item;
        }
        return true;
    }
}
