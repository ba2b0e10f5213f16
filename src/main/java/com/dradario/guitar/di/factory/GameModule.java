/*
 * Holds one GuitarGame and derives the app's shared objects from it. Most provide methods read a
 * field or getter of that game, provideBus and provideGson need no game, and provideAssetLoader
 * combines four already-provided objects into a new BundlePurchaseController. The factories in
 * this package call these static methods, and getGame is the only method that reads the stored
 * instance.
 */
package com.dradario.guitar.di.factory;

import com.badlogic.gdx.assets.AssetManager;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.storage.AppComponent;
import com.google.gson.Gson;

public class GameModule {

    private final GuitarGame game;

    public GameModule(GuitarGame game) {
        this.game = game;
    }

    public final GuitarGame getGame() {
        return game;
    }

    static AppComponent providePlatformResolver(GuitarGame game) {
        // The cast below is reached only when this check passes, so it cannot throw
        // ClassCastException.
        if (!(game.platform2 instanceof AppComponent)) {
            throw new IllegalArgumentException("Game should contain AppComponent instance!");
        }
        return ((AppComponent) game.platform2);
    }


    static AppConfig provideCore(GuitarGame game) {
        // Like the other game-based methods here, this reads the game at call time and throws
        // NullPointerException if the game passed in is null.
        return game.getConfig();
    }

    static SoundTarget provideSettings(GuitarGame game) {
        return game.lifecycleListener;
    }

    static AppPreferences provideGameState(GuitarGame game) {
        return game.settings;
    }

    static AnalyticsTracker provideBus() {
        return AnalystBuilder.getInstance();
    }

    static Gson provideGson() {
        // Each call creates a separate Gson, so callers do not share one instance.
        return new Gson();
    }

    static AssetManager provideAssetManager(GuitarGame game) {
        return game.assetManager;
    }

    static BundlePurchaseController provideAssetLoader(
            AppComponent platformResolver,
            AppPreferences settings,
            AnalyticsTracker analytics,
            AssetManager mAssetManager
    ) {
        return new BundlePurchaseController(platformResolver, settings, analytics, mAssetManager);
    }

}
