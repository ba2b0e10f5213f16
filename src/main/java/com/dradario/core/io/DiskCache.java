package com.dradario.core.io;

import java.io.File;

/**
 * Files kept on disk under a key, such as the URL they were downloaded from.
 */
public interface DiskCache {
    void put(String key, StreamSource source);

    /**
     * @return the file stored under key, or null if there is none
     */
    File getFile(String key);
}
