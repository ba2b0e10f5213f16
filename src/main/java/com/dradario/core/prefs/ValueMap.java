/*
 * String-keyed map of boxed values with chained put methods and typed getters that cast and unbox
 * on read. The default slots use the fixed keys key_bool, key_int and key_string.
 */
package com.dradario.core.prefs;

import java.util.HashMap;

public final class ValueMap {

    private final HashMap<String, Object> values = new HashMap<String, Object>(3);

    public final ValueMap put(String key, Object object) {
        this.values.put(key, object);
        return this;
    }

    public final ValueMap putBoolean(String key, boolean val) {
        this.values.put(key, new Boolean(val));
        return this;
    }

    public final ValueMap putDefaultBoolean(boolean val) {
        this.values.put("key_bool", new Boolean(val));
        return this;
    }

    public final ValueMap putInt(String key, int val) {
        this.values.put(key, new Integer(val));
        return this;
    }

    public final ValueMap putDefaultInt(int val) {
        this.values.put("key_int", new Integer(val));
        return this;
    }

    public final ValueMap putFloat(String key, float val) {
        this.values.put(key, new Float(val));
        return this;
    }

    public final Object get(String key) {
        return this.values.get(key);
    }

    public final int getInt(String key) {
        // A missing key throws NullPointerException on unboxing, and a value of another type, such
        // as a Float, throws ClassCastException.
        return ((Integer)this.values.get(key)).intValue();
    }

    public final int getDefaultInt() {
        return ((Integer)this.values.get("key_int")).intValue();
    }

    public final boolean getBoolean(String key) {
        return ((Boolean)this.values.get(key)).booleanValue();
    }

    public final String getDefaultString() {
        // No method here writes key_string, so this returns null unless put was called with that
        // key.
        return (String)this.values.get("key_string");
    }

    public final float getFloat(String key) {
        return ((Float)this.values.get(key)).floatValue();
    }

    public final void clear() {
        this.values.clear();
    }
}
