/*
 * Reads UTF-8 text lines from an InputStream through an 8192-byte buffer in which pos..end marks
 * the bytes not yet returned. readLine returns the text up to a '\n' and drops one '\r' just
 * before it; a line that spans buffer refills is gathered in a ByteArrayOutputStream. Closing sets
 * the buffer to null, which is how later reads detect the closed state, and both close and
 * readLine lock on the stream.
 */
package com.dradario.core.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

final class LineReader implements Closeable {
    private byte[] buf;
    private int pos;
    private int end;
    private final InputStream stream;
    final Charset charset;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException and any charset other than UTF-8 throws
     * IllegalArgumentException; in UTF-8 the byte '\n' never occurs inside a multibyte character,
     * so splitting on it is sound.
     */
    private LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream != null && charset != null) {
            if (!charset.equals(StandardCharsets.UTF_8)) {
                throw new IllegalArgumentException("Unsupported encoding");
            } else {
                this.stream = stream;
                this.charset = charset;
                this.buf = new byte[8192];
            }
        } else {
            throw new NullPointerException();
        }
    }

    public final void close() throws IOException {
        synchronized (this.stream) {
            if (this.buf != null) {
                this.buf = null;
                this.stream.close();
            }

        }
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                // An exhausted buffer is refilled first; if the stream is already at its end, fill
                // throws EOFException before end is changed.
                if (this.pos >= this.end) {
                    this.fill();
                }

                int i;
                for (i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == '\n') {
                        // Example: bytes 'a','b','\r','\n' with pos 0 give newlineIndex 2 and the
                        // line "ab"; the i != pos test keeps a '\r' from the previous line out of
                        // the check.
                        int newlineIndex = i != this.pos && this.buf[i - 1] == '\r' ? i - 1 : i;
                        String res = new String(this.buf, this.pos, newlineIndex - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // No '\n' is buffered: the rest is copied into an output sized for it plus 80
                // bytes, and its toString removes one trailing '\r', even one copied from an
                // earlier buffer.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                    public final String toString() {
                        int length = this.count > 0 && this.buf[this.count - 1] == '\r' ? this.count - 1 : this.count;

                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while (true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // end is set to -1 before the refill so that, if fill throws EOFException at
                    // end of stream, reachedEof then reports true.
                    this.end = -1;
                    this.fill();

                    for (i = this.pos; i != this.end; ++i) {
                        if (this.buf[i] == '\n') {
                            if (i != this.pos) {
                                // Only the bytes before the '\n' are added; pos then moves past it
                                // for the next call.
                                out.write(this.buf, this.pos, i - this.pos);
                            }

                            ++i;
                            this.pos = i;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    /**
     * True only after a refill inside the line-gathering loop hit end of stream; a failed first
     * refill in readLine leaves end at its old value.
     */
    public final boolean reachedEof() {
        return this.end == -1;
    }

    private void fill() throws IOException {
        int result = this.stream.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }
}
