/*
 * On click, saves the screen's selected instrument to the app preferences, then asks the game's
 * router to show the more-apps screen.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.guitar.GuitarGame;

final class ChooseGuitarScreen$4 extends ClickListener {
  final ChooseGuitarScreen screen;

  ChooseGuitarScreen$4(ChooseGuitarScreen screen) {
    super();
    this.screen = screen;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    // Checking first skips the preference write and save when the saved guitar already matches.
    if (screen.appPrefs.getGuitar() != screen.instrumentType) {
      screen.appPrefs.setGuitar(screen.instrumentType);
      screen.appPrefs.save();
    }
    ((GuitarGame) screen.game).screenRouter.show(ScreenType.MORE_APPS, true);
  }
}
