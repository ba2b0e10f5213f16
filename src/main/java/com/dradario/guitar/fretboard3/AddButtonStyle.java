/*
 * Button style extended with the font, font colour and distance-field shader that AddButton reads
 * to build its label.
 */
package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dradario.core.effects.DistanceFieldShader;

public final class AddButtonStyle extends Button.ButtonStyle {

    public DistanceFieldShader listenerStyle;
    public BitmapFont          font;
    public Color               fontColor;

}
