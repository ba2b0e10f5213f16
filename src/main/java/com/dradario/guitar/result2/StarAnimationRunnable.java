/*
 * Runs when a star's delay ends: sets that star's state on the panel's rating, then queues a pulse
 * that scales the star to 1.5 and back to 1.0.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.dradario.guitar.ui.dialog.RatingStars;
import com.dradario.guitar.ui.dialog.StarState;

final class StarAnimationRunnable implements Runnable {
   final ResultPanel panel;
   final int index;
   final StarState starState;

   @Override
   public final void run() {
      // The state is set before the pulse so the star already shows its new image while it scales.
      ResultPanel.getStarRating(this.panel).setStarState(this.index, this.starState);
      RatingStars stars = ResultPanel.getStarRating(this.panel);
      int starIndex = this.index;
      ResultPanelCompanion companion = ResultPanel.companion;
      // Each scale step lasts getScaleDuration(), 0.1 s, so the whole pulse takes 0.2 s.
      Action scaleUp = (Action)Actions.scaleTo(1.5F, 1.5F, ResultPanel.getScaleDuration());
      ResultPanelCompanion companionRef = ResultPanel.companion;
      SequenceAction pulse = Actions.sequence(scaleUp, (Action)Actions.scaleTo(1.0F, 1.0F, ResultPanel.getScaleDuration()));
      stars.addStarAction(starIndex, (Action)pulse);
   }

   StarAnimationRunnable(ResultPanel panel, int index, StarState starState) {
      this.panel = panel;
      this.index = index;
      this.starState = starState;
   }
}
