/*
 * Click listener on the main menu that calls the presenter's onChooseGuitarClicked().
 */
package com.dradario.guitar.l.c.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class MoreAppsClickListener extends ClickListener {
   @Override
   public void clicked(InputEvent event, float x, float y) {
      // Ignored when Gdx.input.justTouched() is true for this frame.
      if(!Gdx.input.justTouched()) {
         this.screen.getPresenter().onChooseGuitarClicked();
      }

   }

   final MainMenuScreen screen;

   public MoreAppsClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }
}
