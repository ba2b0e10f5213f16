package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;

public final class BadgeStyle extends DistanceFieldLabelStyle {

	/**
	 * Shader given to the badge label in the Badge constructor; unused when type is NONE.
	 */
	public DistanceFieldShader textStyle;

	public BadgeStyle(BitmapFont font, Color color) {
		super(font, color);
	}

	/**
	 * Type of badge, one of the NoteState values. With NoteState.NONE no label is displayed.
	 */
	public int type;

}
