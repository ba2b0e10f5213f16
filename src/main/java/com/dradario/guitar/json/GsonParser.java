/*
 * A JsonParser that delegates to a Gson instance, turning a Reader into an object of the requested
 * Type.
 */
package com.dradario.guitar.json;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class GsonParser<T> implements JsonParser<T> {
    private final Gson gson;

    public GsonParser(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        this.gson = gson;
    }

    @Override
    public final T parse(Reader reader, Type type) {
        Intrinsics.checkParameterIsNotNull(reader, "jsonReader");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Taking a reflective Type lets generic targets be parsed. The reader is not closed here,
        // so the caller owns it.
        return this.gson.fromJson(reader, type);
    }
}
