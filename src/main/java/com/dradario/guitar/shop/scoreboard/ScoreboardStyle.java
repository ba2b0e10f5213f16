/*
 * Extra scoreboard styling: background for the per-string badges, badgeBackgrounds for span badges
 * indexed by span minus 2, and font2 and color2 for fret labels.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.guitar.fretboard2.FretboardStyle;

public final class ScoreboardStyle extends FretboardStyle {
	public Drawable background;
	public Drawable[] badgeBackgrounds;

	public BitmapFont font2;
	public Color color2;
}
