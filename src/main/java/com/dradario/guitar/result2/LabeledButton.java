/*
 * Builds a button with an icon followed by a text label, both packed to the left and tinted light
 * gray; the text starts empty until setLabelText supplies it.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;

import org.jetbrains.annotations.NotNull;

final class LabeledButton extends Button {
   private final DistanceFieldLabel label;

   public LabeledButton(@NotNull Drawable bg, @NotNull Drawable icon, @NotNull BitmapFont font, @NotNull Color fontColor, @NotNull DistanceFieldShader shader) {
      super(bg);
      this.label = new DistanceFieldLabel((CharSequence)"", (Label.LabelStyle)(new DistanceFieldLabelStyle(font, fontColor)));
      this.label.setShader(shader);
      // The icon gets 6.7% of the button's width on each side, taken from the width when the
      // constructor runs, so later setWidth calls do not change this padding.
      this.add((Actor)(new Image(icon))).padLeft(this.getWidth() * 0.067F).padRight(this.getWidth() * 0.067F);
      this.add((Actor)this.label);
      // An empty expanding cell takes all spare width, which keeps the icon and label at the left
      // edge.
      this.add().expandX();
      ResultPanelCompanion companion = ResultPanel.companion;
      this.setColor(ResultPanel.getLightGray());
   }

   public final void setLabelText(@NotNull String text) {
      this.label.setText((CharSequence)text);
   }
}
