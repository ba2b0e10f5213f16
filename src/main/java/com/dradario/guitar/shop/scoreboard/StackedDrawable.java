package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.guitar.GuitarGame;

/**
 * Shows two drawables stacked.
 */
public final class StackedDrawable extends BaseDrawable {

	private final Drawable first;
	private final Drawable second;

	/** Right edge of the second drawable, relative to the drawn x. */
	private final Vector2 offset;

	public StackedDrawable(Drawable first, Drawable second) {
		this.first = first;
		this.second = second;

		// Until setOffset is called, the second drawable's right edge sits at x +
		// GuitarGame.worldWidth.
		this.offset = new Vector2(GuitarGame.worldWidth, GuitarGame.worldHeight);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		first.draw(batch, x, y, width, height);

		// The second drawable is drawn at its minimum size, right-aligned to offset.x. Example:
		// offset.x 100, min width 30, x 10 gives x = 80.
		second.draw(batch, offset.x - second.getMinWidth() + x, y, second.getMinWidth(), second.getMinHeight());
	}

	public void setOffset(float x, float y) {
		offset.set(x, y);
	}
}
