/*
 * Supplies a Reader over some JSON input on demand.
 */
package com.dradario.guitar.json;

import java.io.Reader;

public interface ReaderSource {
    Reader openReader();
}
