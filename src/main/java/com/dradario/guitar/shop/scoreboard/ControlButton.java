/*
 * An untouchable icon that carries the index of the segment, or the boundary, that
 * PlaybackControls centres it on. Swapping its drawable resizes it to the new icon's minimum size.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class ControlButton extends Image {

	final int index;

	ControlButton(Drawable drawable, int index) {
		super(drawable);
		this.index = index;
		setTouchable(Touchable.disabled);
	}

	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		setSize(drawable.getMinWidth(), drawable.getMinHeight());
	}
}
