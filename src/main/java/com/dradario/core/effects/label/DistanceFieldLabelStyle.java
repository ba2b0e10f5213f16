/*
 * A LabelStyle that carries a shadowColor; DistanceFieldLabel installs its distance-field cache
 * for this style and, when shadowColor is not null, multiplies it into the shadow's color.
 */
package com.dradario.core.effects.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class DistanceFieldLabelStyle extends LabelStyle {

    public Color shadowColor;

    public DistanceFieldLabelStyle() {
        super();
    }

    public DistanceFieldLabelStyle(BitmapFont font, Color fontColor){
        super(font, fontColor);
    }

}
