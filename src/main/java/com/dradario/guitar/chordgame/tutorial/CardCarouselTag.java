/*
 * Empty interface: declares no methods or constants.
 */
package com.dradario.guitar.chordgame.tutorial;

public interface CardCarouselTag {
}
