/*
 * Icons for PlaybackControls. first, second and third start on the left, centre and right. fourth,
 * fifth and sixth serve playing, alternate mode and the overlays.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class PlaybackSkin {
	public Drawable firstIcon;
	public Drawable secondIcon;
	public Drawable thirdIcon;
	public Drawable fourthIcon;
	public Drawable fifthIcon;

	public Drawable sixthIcon;

	public TextureRegionDrawable background;
}
