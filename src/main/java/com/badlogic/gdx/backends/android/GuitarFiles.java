/*
 * Gives the app's own external files directory as the external storage path, and falls back to the
 * internal files directory when there is none; either path ends with a separator.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import java.io.File;

public class GuitarFiles extends AndroidFiles {
    private final Context context;

    public GuitarFiles(Context context, AssetManager assets) {
        super(assets, (ContextWrapper) context);
        this.context = context;
    }

    protected final String getExternalFilesPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, which selects the
        // fallback.
        File externalFilesDir = this.context.getExternalFilesDir(null);
        return externalFilesDir != null ? externalFilesDir.getAbsolutePath() + File.separator : this.context.getFilesDir().getAbsolutePath() + File.separator;
    }

    @Override
    public String getExternalStoragePath() {
        return this.getExternalFilesPath();
    }
}
