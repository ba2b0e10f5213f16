package com.dradario.core.carousel

import com.badlogic.gdx.scenes.scene2d.Actor

internal class ItemIndexComparator : Comparator<Actor> {

    /**
     * Ascending by index; an actor that is not an CarouselItem throws ClassCastException.
     */
    override fun compare(first: Actor, second: Actor): Int = (first as CarouselItem).index.compareTo((second as CarouselItem).index)

}
