/*
 * Click listener on the main menu that switches handedness through the screen's presenter's
 * onHandednessClicked().
 */
package com.dradario.guitar.l.c.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ChordsLibClickListener extends ClickListener {
   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Skipped when Gdx.input.justTouched() reports a touch that began in this frame.
      if(!Gdx.input.justTouched()) {
         this.screen.getPresenter().onHandednessClicked();
      }

   }

   final MainMenuScreen screen;

   public ChordsLibClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }
}
