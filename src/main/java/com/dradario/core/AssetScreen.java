package com.dradario.core;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;

/**
 * Provides convenient methods to load and release it.
 *
 * @param <T> {@link com.dradario.core.GameApp} class.
 */
public abstract class AssetScreen<T extends GameApp, G extends Viewport> extends StageScreen<T, G> {

    protected AtlasAsset atlas;

    protected TextureAsset texture;

    protected DistanceFieldShaderAsset shader;

    protected boolean loaded;

    /**
     * @see #finishLoading(com.dradario.core.asset.Asset[])
     */
    protected Asset<?>[] assets;

    public AssetScreen(T game, G viewport) {
        super(game, viewport);
    }

    /**
     * Load asset and initialize screen.
     */
    @Override
    public void resume() {
        // super.resume runs first so that on the first resume init has filled assets before they
        // are loaded.
        super.resume();

        // loaded is false on the first resume and after each pause, so assets are queued and
        // loaded again on every resume that follows a pause.
        if (!loaded) {
            Asset<?>[] assets = this.assets;

            for (Asset<?> asset : assets) {
                asset.load();
            }

            finishLoading(assets);
        }
    }

    /**
     * Pause screen and release assets when #loaded is true. {@link #game} object is not released.
     */
    @Override
    public void pause() {
        super.pause();

        if (loaded) {
            Asset<?>[] assets = this.assets;

            // loaded is cleared before the release loop, so a release that throws still leaves the
            // screen marked for reload.
            loaded = false;

            for (Asset asset : assets) {
                asset.release();
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        assets = createAssets();
    }

    /**
     * Finishes loading of assets and calls postLoad for every asset. This method is called inside
     * #resume and sets #loaded to true.
     *
     * @param assets assets to post-process.
     */
    protected void finishLoading(Asset[] assets) {
        // Blocks until everything queued on the shared manager is loaded, including assets queued
        // by other code.
        game.assetManager.finishLoading();

        for (Asset asset : assets) {
            asset.postLoad();
        }

        loaded = true;
    }

    /**
     * Use this method to create all assets. It is called once from #init.
     */
    protected abstract Asset[] createAssets();
}
