/*
 * Fills the banner from a carousel item. A free guitar type shows "Get!" in the down look, a paid
 * one shows its price in the up look, and a native ad shows "Download" unless the ad hides the
 * button. Any other item only makes the banner visible.
 */
package com.dradario.guitar.shop.product;

import com.dradario.core.features.nativeads.NativeAdItem;
import com.dradario.core.features.nativeads.PositionedItem;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard2.BannerStyle;
import com.dradario.guitar.fretboard2.LabeledBanner;

/**
 *  Represents the product (guitar type) descriptor button.
 */
public final class ProductButton extends LabeledBanner {

	@Override
	public void deliver(Object object) {
		PositionedItem item = (PositionedItem)object;

		setVisible(true);
		if (item instanceof GuitarType) {
			GuitarType type = (GuitarType)item;
			if (type.isFree()) {
				showDown();
				setText("Get!");

			} else {
				showUp();

				setText(type.getPrice());
			}
		} else if (item instanceof NativeAdItem) {
			NativeAdItem ad = (NativeAdItem)item;
			setVisible(!ad.isHideButton());
			showUp();

			setText("Download");
		}

	}

	public ProductButton(BannerStyle style) {
		super(style);
	}

}
