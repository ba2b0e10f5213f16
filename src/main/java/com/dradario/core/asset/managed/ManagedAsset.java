/*
 * Asset whose data lives in a shared libGDX AssetManager, keyed by path. load queues the path, the
 * manager's finishLoading completes it, get fetches it, and unload removes it. release unloads
 * only when preloaded is false, so preloaded assets stay in the manager across a screen's pause.
 * isLoaded asks the manager on every call and caches the answer in loaded.
 */
package com.dradario.core.asset.managed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.resolver.ResolverRegistry;

public class ManagedAsset<T> extends Asset<T> {

    private final AssetManager manager;

    protected boolean preloaded;

    public ManagedAsset(AssetManager manager, String path, Class<T> type) {
        super(path, type);
        this.manager = manager;
    }

    public ManagedAsset(AssetManager manager, FileHandle file, Class<T> type) {
        super(file, type);
        // The FileHandle form also registers the file type with ResolverRegistry for this manager
        // before the path is used.
        ResolverRegistry.register(file.type(), manager);
        this.manager = manager;
    }

    @Override public final void load() {
        super.load();

        if (!isLoaded()) {
            manager.load(path, type);
        }
    }

    @Override public final void release() {
        super.release();

        if (!preloaded) {
            unload();
        }
    }

    @Override public final void unload() {
        super.unload();

        if (isLoaded()) {
            manager.unload(path);
        }
    }

    @Override public final T get() {
        return manager.get(path, type);
    }

    public final boolean isLoaded() {
        return loaded = manager.isLoaded(path);
    }
}
