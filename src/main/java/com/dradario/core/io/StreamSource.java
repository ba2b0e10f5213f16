package com.dradario.core.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Data to be put into a {@link DiskCache}, read once from the stream.
 */
public final class StreamSource {
    private final InputStream stream;

    public StreamSource(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Copies the whole stream into out and closes the stream.
     */
    final void writeTo(OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            stream.close();
        }
    }
}
