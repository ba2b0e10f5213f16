package com.dradario.custoppromos.features;

import com.dradario.annotations.ExportName;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * A feature's json, read into the caller's class on request. A field takes the json key of its
 * ExportName, or its own name.
 */
public class UnresolvedFeature {
    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            ExportName exportName = field.getAnnotation(ExportName.class);
            return exportName != null && !exportName.name().isEmpty() ? exportName.name() : field.getName();
        }
    }).create();

    private final JSONObject mJson;

    public UnresolvedFeature(JSONObject json) {
        mJson = json;
    }

    public <T> T as(Class<T> clazz) {
        return GSON.fromJson(mJson.toString(), clazz);
    }
}
