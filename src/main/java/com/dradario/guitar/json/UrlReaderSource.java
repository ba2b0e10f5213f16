/*
 * A ReaderSource that opens the stored URL on every call and wraps the resulting stream in a new
 * reader.
 */
package com.dradario.guitar.json;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import kotlin.jvm.internal.Intrinsics;

public final class UrlReaderSource implements ReaderSource {
    private final String url;

    public UrlReaderSource(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
    }

    @Override
    public final Reader openReader() {
        try {
            // InputStreamReader uses the platform default charset here. The caller must close the
            // reader to release the stream.
            return new InputStreamReader(new URL(this.url).openStream());
        } catch (IOException e) {
            // rethrow never returns; it throws the original IOException, including a malformed
            // URL, without wrapping. The throw keyword here only satisfies the compiler.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
