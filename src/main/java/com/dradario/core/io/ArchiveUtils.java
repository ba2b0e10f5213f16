/*
 * Unpacks a zip archive from external storage into a destination directory, also on external
 * storage. extract reads the entries in stream order and sends each name through entryPath, which
 * rejects names that resolve outside the destination. It then creates a directory or copies the
 * entry's bytes to a file. Every stream is closed in a try/catch/finally block with a boolean flag
 * that records when the catch has already closed it quietly. That way finally never closes twice,
 * and the original exception is the one that propagates.
 */
package com.dradario.core.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ArchiveUtils {

    public static final ArchiveUtils INSTANCE = new ArchiveUtils();
    private static final String ARCHIVE_TYPE = "zip";

    private ArchiveUtils() {
    }

    public static String getExtension() {
        return ARCHIVE_TYPE;
    }

    /**
     * Resolves both paths to canonical form, which removes segments such as .. and resolves
     * symbolic links. It throws IOException when the entry lands neither on the destination itself
     * nor under it. For destination /data/out, the entry a/b.png gives /data/out/a/b.png and
     * passes, while ../x gives /data/x and throws. The separator is appended before startsWith so
     * that a sibling such as /data/outside does not pass as a prefix match. The path returned is
     * the plain, non-canonical join.
     */
    private static String entryPath(String destinationPath, String entryName) throws IOException {
        String basePath = new File(destinationPath).getCanonicalPath();
        String targetPath = new File(basePath, entryName).getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return destinationPath + File.separator + entryName;
    }

    public static void extract(String zipPath, String destinationPath) throws IOException {

        // The archive path is resolved against external storage, like every output path below.
        InputStream inputStream = Gdx.files.external(zipPath).read();
        ZipInputStream zipInputStream;
        zipInputStream = new ZipInputStream(inputStream);
        ZipEntry zEntry;

        Closeable zipCloseable = (Closeable) zipInputStream;
        // set when the stream was already closed quietly after a failure
        boolean zipClosed = false;
        try {
            ZipInputStream input = (ZipInputStream) zipCloseable;
            // getNextEntry returns null once all entries are read, and that null is the only exit
            // from the loop below.
            zEntry = input.getNextEntry();

            while (true) {
                if (zEntry != null) {
                    if (zEntry.isDirectory()) {
                        String entryName = zEntry.getName();
                        FileHandle fileHandle = Gdx.files.external(entryPath(destinationPath, entryName));
                        if (!fileHandle.isDirectory()) {
                            fileHandle.mkdirs();
                        }
                    } else {

                        FileHandle file = Gdx.files.external(entryPath(destinationPath, zEntry.getName()));
                        // Parents are created first, so a file entry can be written even when no
                        // directory entry for its folder came before it.
                        file.parent().mkdirs();
                        OutputStream outputStream;
                        // write(false) truncates an existing file instead of appending to it.
                        outputStream = file.write(false);
                        Closeable outputCloseable = (Closeable) (new BufferedOutputStream(outputStream));
                        boolean outputClosed = false;
                        try {
                            BufferedOutputStream bufferedOutputStream = (BufferedOutputStream) outputCloseable;
                            byte[] bytes = new byte[1024];

                            int length;
                            while (true) {
                                // read on a ZipInputStream returns only the current entry's bytes
                                // and then -1 at its end, so each file receives exactly its own
                                // data.
                                length = input.read(bytes);
                                if (length == -1) {
                                    break;
                                }

                                bufferedOutputStream.write(bytes, 0, length);
                            }

                            // closeEntry skips any unread rest of the entry before getNextEntry
                            // moves on.
                            input.closeEntry();
                        } catch (Exception e) {
                            // The flag is set before closing so the finally block does not close a
                            // second time. Errors from this close are dropped so that e is the
                            // exception rethrown.
                            outputClosed = true;
                            try {
                                outputCloseable.close();
                            } catch (Exception ignored) {
                            }
                            throw e;
                        } finally {
                            if (!outputClosed) {
                                // Closing the buffered stream flushes its last buffered bytes to
                                // the file and closes the file stream under it.
                                outputCloseable.close();
                            }
                        }
                    }

                    zEntry = input.getNextEntry();
                    continue;
                }

                break;
            }
        } catch (Exception e) {
            zipClosed = true;
            try {
                zipCloseable.close();
            } catch (Exception ignored) {
            }
            throw e;
        } finally {
            if (!zipClosed) {
                zipCloseable.close();
            }
        }
    }

}
