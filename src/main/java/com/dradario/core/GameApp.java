/*
 * Base ApplicationListener that holds one current Screen and forwards resize, pause, resume,
 * render and dispose to it, doing nothing for those calls while no screen is set. create builds
 * the shared AssetManager, registers it with Texture, and updates the saved preferences before any
 * screen loads assets. setScreen tears the old screen down and brings the new one up in resume,
 * show, resize order. StageScreen relies on that order: its resume creates the stage that show
 * then builds.
 */
package com.dradario.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.dradario.core.prefs.AppConfig;
import com.dradario.core.prefs.AppConfigBuilder;
import com.dradario.core.prefs.BundleFactory;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;

public abstract class GameApp implements ApplicationListener {

    /**
     * Width of screen in pixels.
     */
    public static float width;
    /**
     * Height of screen in pixels.
     */
    public static float height;

    public BundleFactory platform;
    public AssetManager assetManager;
    public Screen screen;
    
    protected AppConfig config;
    protected PrefsSettings resourceManager;

    public GameApp(BundleFactory platform, AppConfig config, float sw, float sh) {
        this.config = config == null ? new AppConfigBuilder().build() : config;
        this.platform = platform;
        // These static fields are shared by every GameApp and are set to a fixed 1136 x 640 on
        // each construction. The constructor's size arguments do not affect them.
        height = 640.0F;
        width = 1136.0F;
    }

    @Override
    public void resize(int width, int height) {
        if(screen != null) {
            screen.resize(width, height);
        }
    }

    @Override
    public void pause() {
        if(screen != null) {
            screen.pause();
        }
    }

    /**
     * show follows resume because StageScreen.resume creates the stage and re-adds its input
     * processor, and show then builds the stage and installs the input multiplexer.
     */
    @Override
    public void resume() {
        if(screen != null) {
            screen.resume();
            screen.show();
    }
    }

    @Override
    public void render() {
        // A 0.1 s hitch reaches the screen as about 0.0333 s, so one slow frame cannot make actors
        // jump far.
        if(screen != null) {
            // Clamp the frame delta to 1/30 s
            screen.render(Math.min(Gdx.graphics.getDeltaTime(), 1f / 30));
        }
    }

    @Override
    public void dispose() {
        if(screen != null) {
            screen.dispose();
        }        
        // assetManager is only created in create(), so dispose needs create to have run first.
        assetManager.dispose();
            }

    @Override
    public void create() {
        if (config.isShowRate()) {
            Gdx.app.setLogLevel(Application.LOG_DEBUG);
        }
        // The manager must exist before Texture.setAssetManager is given it and before any screen
        // queues assets on it.
        assetManager = new AssetManager();
        Texture.setAssetManager(assetManager);
        resourceManager = new PrefsSettings(PrefsManager.getInstance());
        // The start count is incremented and the SDK level stored as the version code, then both
        // are written out by save.
        resourceManager.incrementStartCount();
        resourceManager.setVersionCode(config.getSdkLevel());
        resourceManager.save();
    }

    /**
     * @return Name (tag) for current game application instance.
     */
    public abstract String getTitle();

    public final AppConfig getConfig() {
        return config;
    }

    public final PrefsSettings getResourceManager() {
        return resourceManager;
    }

    public Screen getScreen() {
        return screen;
    }

    /**
     * A null argument is ignored and leaves the current screen in place. The old screen is paused,
     * hidden and disposed before the new one is resumed, shown and sized to the current window.
     * The new screen is stored only after these calls.
     */
    public void setScreen(Screen screen) {
        if (screen != null) {
            if (this.screen != null) {
                this.screen.pause();
                this.screen.hide();
                this.screen.dispose();
            }
            
            screen.resume();
            screen.show();
            screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            this.screen = screen;
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
