package com.dradario.custoppromos.compat.modules;

import java.util.Map;

/**
 * The segment values the config server sent with the config, as its response headers.
 */
public class ConditionsProvider {
    private final Map<String, String> mConditions;

    public ConditionsProvider(Map<String, String> conditions) {
        mConditions = conditions;
    }

    public String get(String name) {
        return mConditions.get(name);
    }
}
