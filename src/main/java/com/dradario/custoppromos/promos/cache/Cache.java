/*
 * Keeps string values as files named by key in a "promos" folder under the app's cache directory.
 * put writes UTF-8 and removes the file if the write fails, and hasCache checks that the file
 * exists. get either hands back the open stream or parses the text into a config response marked
 * as coming from the cache.
 */
package com.dradario.custoppromos.promos.cache;

import android.content.Context;

import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.ConfigResponse$Source;
import com.dradario.custoppromos.loader.LoadersUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text entries kept as files in the app's cache folder. An entry reads back as a stream or, for a
 * config, as a CACHE response.
 */
public class Cache {
    private static final String DIRECTORY = "promos";

    private final File mDirectory;

    public Cache(Context context) {
        mDirectory = new File(context.getCacheDir(), DIRECTORY);
    }

    public boolean hasCache(String key) {
        return new File(mDirectory, key).isFile();
    }

    /**
     * Gives null when the entry can't be read.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> clazz) {
        try {
            InputStream stream = new FileInputStream(new File(mDirectory, key));
            // The stream is returned still open, so the caller owns it and must close it.
            if (clazz == InputStream.class) {
                return (T) stream;
            } else if (clazz == ConfigResponse.class) {
                return (T) ConfigResponse.takeDefault(LoadersUtils.getString(stream)).copyWithSource(ConfigResponse$Source.CACHE);
            }
            // The stream is closed before throwing. IllegalArgumentException is not an
            // IOException, so it reaches the caller instead of turning into null.
            stream.close();
            throw new IllegalArgumentException("can't read cache as " + clazz);
        } catch (IOException e) {
            // A missing entry lands here too, since FileNotFoundException is an IOException.
            return null;
        }
    }

    public void put(String key, String value) {
        // Creates the folder on first write and does nothing once it exists.
        mDirectory.mkdirs();
        try {
            OutputStream stream = new FileOutputStream(new File(mDirectory, key));
            try {
                stream.write(value.getBytes("UTF-8"));
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removing the file after a failed write stops a partial entry from passing hasCache
            // later.
            new File(mDirectory, key).delete();
        }
    }
}
