/*
 * Style for a chord button that holds the large and small fonts and the distance-field shader
 * ChordLabel uses for its caption.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dradario.core.effects.DistanceFieldShader;

public final class ChordButtonStyle extends Button.ButtonStyle {
    public BitmapFont font;
    public BitmapFont smallFont;
    public DistanceFieldShader fontResolver;
}
