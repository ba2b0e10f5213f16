package com.dradario.core.asset;

import com.badlogic.gdx.files.FileHandle;

/**
 * Base for loadable assets. The lifecycle is load, postLoad after the manager finishes, then
 * release; every hook is a no-op by default.
 */
public abstract class Asset<T> {

    /**
     * These fields are static and mutable; changes affect only paths built by later constructors.
     */
    public static String gfxDir = "gfx/";
    public static String sfxDir = "sfx/";
    public static String fontDir = "fonts/";
    public static String pngExt = ".png";
    public static String jpgExt = ".jpg";
    public static String oggExt = ".ogg";
    public static String wavExt = ".wav";
    public static String mp3Ext = ".mp3";
    public static String fntExt = ".fnt";
    public static String packExt = ".pack";
    public static String etc1Ext = ".etc1";

    protected final String path;

    protected final Class<T> type;

    protected boolean loaded;

    public Asset(FileHandle file, Class<T> type) {
        // Backslashes become slashes, e.g. gfx\bg.png becomes gfx/bg.png, matching paths built
        // from the fields above.
        this.path = file.path().replaceAll("\\\\", "/");
        this.type = type;
    }

    public Asset(String path, Class<T> type) {
        this.type = type;
        this.path = path;
    }

    /**
     * Unloads the asset's data.
     */
    public void unload() {
    }

    /**
     * Must begin loading asset.
     */
    public void load() {
    }

    /**
     * Called after the asset manager has finished loading.
     */
    public void postLoad() {
    }

    /**
     * Must release asset. In common cases it will be called in pause method.
     */
    public void release() {
    }

    /**
     * Get the loaded object.
     */
    public abstract T get();

    /**
     * @return path to file
     */
    public final String getPath() {
        return path;
    }
}
