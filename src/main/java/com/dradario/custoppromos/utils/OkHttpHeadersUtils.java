package com.dradario.custoppromos.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;

public final class OkHttpHeadersUtils {
    private OkHttpHeadersUtils() {
    }

    /**
     * A header given more than once keeps its last value.
     */
    public static Map<String, String> transformToMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        for (String name : headers.names()) {
            map.put(name, headers.get(name));
        }
        return map;
    }
}
