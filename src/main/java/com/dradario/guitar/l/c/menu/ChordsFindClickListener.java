/*
 * Click listener on the main menu that toggles strumming through the screen's presenter.
 */
package com.dradario.guitar.l.c.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ChordsFindClickListener extends ClickListener {
   @Override
   public void clicked(InputEvent event, float x, float y) {
      // The presenter is called only when Gdx.input.justTouched() is false, so a click in the same
      // frame as a fresh touch-down is ignored.
      if(!Gdx.input.justTouched()) {
         this.screen.getPresenter().toggleStrumming();
      }

   }

   final MainMenuScreen screen;

   public ChordsFindClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }
}
