package com.dradario.core.asset.resource;

import com.dradario.core.asset.Asset;

/**
 * Asset that loads and releases its data itself, outside the AssetManager; loaded tells whether it
 * is held.
 */
public abstract class Resource<T> extends Asset<T> {

    public Resource(String name, Class<T> type) {
        super(name, type);
    }
}
