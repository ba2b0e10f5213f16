/*
 * Builds a new screen object for each requested screen type, passing the game to each one and, for
 * MORE_APPS, the more-apps launcher from the app component. Any type without a case leaves the
 * result null, and null is returned.
 */
package com.dradario.guitar.screen;

import com.dradario.core.StageScreen;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chordgame.presenter.ChordsGameView;
import com.dradario.guitar.practice.presenter.SoloModeScreen;
import com.dradario.guitar.screen2.ChooseGuitarScreen;
import com.dradario.guitar.screen2.ChordsFindScreen;
import com.dradario.guitar.screen2.ChordsLibScreen;
import com.dradario.guitar.screen2.GameScreen;
import com.dradario.guitar.screen2.PreloaderScreen;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.screen2.SplashScreen;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.moreapps.MoreAppsLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultScreenFactory implements ScreenFactory {

    private final GuitarGame game;
    private final AppComponent resolver;

    public DefaultScreenFactory(GuitarGame game, AppComponent resolver) {
        // Both checks throw when an argument is null, so the fields are never null.
        Intrinsics.checkParameterIsNotNull(game, "game");
        Intrinsics.checkParameterIsNotNull(resolver, "resolver");
        this.game = game;
        this.resolver = resolver;
    }

    @Override
    public final StageScreen<?, ?> createScreen(ScreenType type) {
        // Checked before the switch, since switching on a null enum would fail with a less clear
        // error.
        Intrinsics.checkParameterIsNotNull(type, "type");
        StageScreen<?, ?> screen = null;
        switch(type) {
            case MAIN_MENU:
                screen = new MainMenuScreen(game);
                break;

            case MORE_APPS:
                // This is the only case that reads the resolver, and it does so on every call
                // rather than caching the launcher.
                MoreAppsLauncher launcher = resolver.getMoreApps();
                // Throws if the component returns no launcher, before GameScreen is built with it.
                Intrinsics.checkExpressionValueIsNotNull(launcher, "resolver.getMoreApps()");
                screen = new GameScreen(game, launcher);
                break;

            case CHOOSE_GUITAR:
                screen = new ChooseGuitarScreen(game);
                break;

            case CHORDS_FIND:
                screen = new ChordsFindScreen(game);
                break;

            case CHORDS_LIB:
                screen = new ChordsLibScreen(game);
                break;

            case SOLO_MODE:
                screen = new SoloModeScreen(game);
                break;

            case CHORDS_MODE:
                screen = new ChordsGameView(game);
                break;

            case PRELOADER:
                screen = new PreloaderScreen(game);
                break;

            case SPLASH:
                screen = new SplashScreen(game);
                break;
        }
        return screen;
    }
}
