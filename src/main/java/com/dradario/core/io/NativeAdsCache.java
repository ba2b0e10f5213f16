/*
 * put copies the source into a temp file beside the target, renames it onto the key's MD5-named
 * file, updates the byte total, evicts and rewrites the journal. getFile returns a tracked file
 * that still exists and rewrites the journal to keep the new access order. The map and size are
 * shared state: both public methods are synchronized on the instance, and the constructor rebuilds
 * the map from the journal before any call.
 */
package com.dradario.core.io;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Disk cache in one directory, least recently used first out once the files pass maxBytes. Each
 * key is stored in a file named by its MD5; the journal file keeps the keys, least recently used
 * first, one a line.
 */
public final class NativeAdsCache implements DiskCache {
    private static final String JOURNAL = "journal";

    private final File directory;
    private final long maxBytes;
    /**
     * true selects access order, so get and put move a key to the end and iteration starts at the
     * least recently used entry.
     */
    private final LinkedHashMap<String, File> entries = new LinkedHashMap<String, File>(16, 0.75f, true);
    private long size;

    public NativeAdsCache(String path) {
        // The default cap, 20971520 bytes, is 20 × 1024 × 1024.
        this(path, 20971520);
    }

    public NativeAdsCache(String path, long maxBytes) {
        this.directory = new File(path);
        this.maxBytes = maxBytes;
        directory.mkdirs();
        readJournal();
    }

    @Override
    public synchronized void put(String key, StreamSource source) {
        File file = fileFor(key);
        File temp = new File(directory, file.getName() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(temp);
            try {
                source.writeTo(out);
            } finally {
                out.close();
            }
            // The old length is read and subtracted before the rename overwrites the file, so size
            // never counts both versions.
            File old = entries.remove(key);
            if (old != null) {
                size -= old.length();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Can not rename " + temp + " to " + file);
            }
            entries.put(key, file);
            size += file.length();
            // Runs after the new file is counted: with maxBytes 100, an older A of 60 and a new B
            // of 70, size 130 evicts A and stops at 70.
            trimToSize();
            writeJournal();
        } catch (IOException e) {
            temp.delete();
            e.printStackTrace();
        }
    }

    @Override
    public synchronized File getFile(String key) {
        File file = entries.get(key);
        // A file deleted outside the cache reads as a miss but stays in entries and in size.
        if (file == null || !file.exists()) {
            return null;
        }
        writeJournal();
        return file;
    }

    private void trimToSize() {
        Iterator<File> eldest = entries.values().iterator();
        // Stops once size fits or no entry is left.
        while (size > maxBytes && eldest.hasNext()) {
            File file = eldest.next();
            size -= file.length();
            file.delete();
            eldest.remove();
        }
    }

    private void readJournal() {
        File journal = new File(directory, JOURNAL);
        if (!journal.exists()) {
            return;
        }
        try {
            LineReader reader = new LineReader(new FileInputStream(journal), StandardCharsets.UTF_8);
            try {
                while (true) {
                    String key = reader.readLine();
                    File file = fileFor(key);
                    // Missing files are skipped and a repeated key counts once; inserting in
                    // journal order restores least-recent-first.
                    if (file.exists() && !entries.containsKey(key)) {
                        entries.put(key, file);
                        size += file.length();
                    }
                }
            } catch (EOFException end) {
                // every line read
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeJournal() {
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(directory, JOURNAL)), StandardCharsets.UTF_8);
            try {
                for (String key : entries.keySet()) {
                    writer.write(key);
                    writer.write('\n');
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x pads the 128-bit digest to 32 hex digits, so leading zero bytes still give a
            // fixed-length name.
            return new File(directory, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
