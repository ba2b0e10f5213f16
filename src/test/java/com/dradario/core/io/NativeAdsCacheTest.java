/*
 * Checks the size-bounded cache's least-recently-used eviction, both within one instance and after
 * the same folder is reopened.
 */
package com.dradario.core.io;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class NativeAdsCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A stream of count zero bytes; only its size matters to the byte limit.
     */
    private static StreamSource bytes(int count) {
        return new StreamSource(new ByteArrayInputStream(new byte[count]));
    }

    @Test
    public void dropsLeastRecentlyUsedPastMaxBytes() {
        String path = folder.getRoot().getPath();
        // 25 bytes hold two 10-byte entries; a third brings the total to 30, so one entry must go.
        NativeAdsCache cache = new NativeAdsCache(path, 25);
        cache.put("a", bytes(10));
        cache.put("b", bytes(10));
        // Reading "a" leaves "b" as the least recently used entry.
        cache.getFile("a");
        cache.put("c", bytes(10));

        assertNull(cache.getFile("b"));
        assertNotNull(cache.getFile("a"));
        assertNotNull(cache.getFile("c"));

        // the order survives a restart: "a" was used before "c"
        NativeAdsCache reopened = new NativeAdsCache(path, 25);
        reopened.put("d", bytes(10));
        assertNull(reopened.getFile("a"));
        assertNotNull(reopened.getFile("c"));
    }
}
