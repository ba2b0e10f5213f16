/*
 * Sets up a more-apps screen on a fixed 1136 by 640 landscape viewport and copies that size into
 * the game's static world dimensions. Closing the screen moves the router back one step.
 */
package com.dradario.guitar.screen2;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.util.LandscapeViewport;
import com.dradario.guitar.GuitarGame;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.screen.MoreAppsScreen2;

public final class GameScreen extends MoreAppsScreen2 {

  public static final ConstructorTag TAG = new ConstructorTag((byte) 0);
  private final GuitarGame guitarGame;

  public GameScreen(GuitarGame guitarGame, MoreAppsLauncher resolver) {
    super(guitarGame, new LandscapeViewport(1136.0F, 640.0F), resolver, AnalystBuilder.get2());
    this.guitarGame = guitarGame;
    // These static sizes are rewritten on each construction, so they hold the values from the
    // GameScreen built last.
    GuitarGame.worldWidth = 1136.0F;
    GuitarGame.worldHeight = 640.0F;
  }

  @Override public void close() {
    guitarGame.screenRouter.back();
  }
}
