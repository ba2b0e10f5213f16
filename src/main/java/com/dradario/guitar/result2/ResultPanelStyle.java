/*
 * Holds the drawables, fonts, shader and progress-ring settings that ResultPanel and LabeledButton
 * read while building the panel; callers fill the public fields before constructing a ResultPanel,
 * because its constructor reads them.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.guitar.fretboard2.ProgressRing;

import org.jetbrains.annotations.NotNull;

public final class ResultPanelStyle {
   public Drawable background;
   public Drawable closeIcon;
   public Drawable starDisabled;
   public Drawable starHalf;
   public Drawable starEnabled;
   public Drawable buttonBackground;
   public Drawable nextIcon;
   public Drawable watchAdIcon;
   public Drawable shareIcon;
   public Drawable replayIcon;
   public Drawable listIcon;
   public Drawable highScoreBackground;
   public DistanceFieldShader shader;
   public BitmapFont messageFont;
   public BitmapFont scoreFont;
   public BitmapFont highScoreFont;
   public BitmapFont buttonFont;
   /**
    * Style for the ProgressIndicator placed inside the next button.
    */
   public ProgressRing progressRingStyle;
   public Drawable progressDisabledDrawable;

   /**
    * These getters return the field as it is; the NotNull annotation is a promise that callers
    * filled it, and nothing here checks it at runtime.
    */
   @NotNull
   public final Drawable getStarDisabled() {
      Drawable drawable = this.starDisabled;
      return drawable;
   }

   @NotNull
   public final Drawable getButtonBackground() {
      Drawable drawable = this.buttonBackground;
      return drawable;
   }

   @NotNull
   public final BitmapFont getButtonFont() {
      BitmapFont font = this.buttonFont;
      return font;
   }

   @NotNull
   public final DistanceFieldShader getShader() {
      DistanceFieldShader shader = this.shader;
      return shader;
   }
}
