/*
 * Reads JSON from a Reader into an object of a given Type.
 */
package com.dradario.guitar.json;

import java.io.Reader;
import java.lang.reflect.Type;

public interface JsonParser<T> {
    T parse(Reader jsonReader, Type type);
}
