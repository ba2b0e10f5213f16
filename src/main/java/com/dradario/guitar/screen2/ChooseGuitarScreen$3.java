/*
 * Sends every click to the screen's back handler, whatever the event or position, so tapping acts
 * like pressing back.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChooseGuitarScreen$3 extends ClickListener {
  final ChooseGuitarScreen screen;

  ChooseGuitarScreen$3(ChooseGuitarScreen screen) {
    super();
    this.screen = screen;
  }

  @Override
  public final void clicked(InputEvent event, float x, float y) {
    screen.onBackPressed();
  }
}
