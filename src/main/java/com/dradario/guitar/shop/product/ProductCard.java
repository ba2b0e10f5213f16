package com.dradario.guitar.shop.product;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.carousel.Carousel;
import com.dradario.core.carousel.CarouselItem;
import com.dradario.guitar.fretboard.model.GuitarType;

/**
 * Represents product thumb preview (guitar type).
 * @see GuitarType
 */
public final class ProductCard extends CarouselItem {

	private GuitarType product;

	/**
	 * Constructor.
	 * @param image product thumb image for the card
	 * @param carousel carousel
	 */
	public ProductCard(Drawable image, Carousel carousel) {
		// The card takes its size from the drawable's minimum size, not from the carousel.
		super(image.getMinWidth(), image.getMinHeight(), carousel);

		Image guitarImage = new Image(image);

		// Only images shorter than the carousel are centred vertically; taller ones stay at y = 0.
		// Example: carousel 200 high, image 120 high gives y = 40.
		if (guitarImage.getHeight() < carousel.getHeight()) {
			guitarImage.setY((carousel.getHeight() - guitarImage.getHeight()) / 2);
		}

		addActor(guitarImage);
	}

	public GuitarType getProduct() {
		return product;
	}

	public void setProduct(GuitarType product) {
		this.product = product;
	}
}
