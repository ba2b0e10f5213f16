/*
 * Process-wide wrapper over a libGDX Preferences store, created lazily once through double-checked
 * locking on a volatile field. Typed put methods all pass through one generic put that picks the
 * Preferences setter from the value's runtime class, while getters read the store directly. A list
 * of PrefsEntry objects supplies defaults on remove and is written back into the store on flush,
 * which then persists it.
 */
package com.dradario.core.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.dradario.core.prefs.entry.PrefsEntry;
import com.dradario.core.util.Logger2;
import com.dradario.core.util.StringUtils;

public class PrefsManager {
    private static volatile PrefsManager instance;
    private Preferences prefs;
    private final String name;
    /**
     * Tracked entries, searched by key in findEntry and rewritten into the store on flush; initial
     * room for 4.
     */
    private final Array<PrefsEntry> entries;
    private PrefsObserver listener;


    /**
     * A name that StringUtils.isEmpty reports as empty is replaced by the application listener's
     * toString; the resolved name is kept for the check in getInstanceNamed.
     */
    private PrefsManager(final String name) {
        String prefsName = name;
        if (StringUtils.isEmpty(name)) {
            prefsName = Gdx.app.getApplicationListener().toString();
        }
        this.prefs = Gdx.app.getPreferences(prefsName);
        this.entries = new Array<PrefsEntry>(4);
        this.name = prefsName;
    }

    public static PrefsManager getInstance() {
        PrefsManager localInstance = instance;
        // The local copy means the volatile field is read once on the fast path; the second read
        // inside the lock keeps two threads from both creating an instance.
        if (localInstance == null) {
            synchronized (PrefsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PrefsManager(null);
                }
            }
        }
        return localInstance;
    }

    public static PrefsManager getInstanceNamed(final String name) {
        PrefsManager localInstance = instance;
        if (localInstance == null) {
            synchronized (PrefsManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PrefsManager(name);
                }
            }
        }
        // Whichever call creates the instance fixes its name, so a later request with a different
        // name throws IllegalArgumentException; a null name throws NullPointerException at this
        // equals.
        if (!name.equals(localInstance.name)) {
            throw new IllegalArgumentException("PrefsManager is initialized with name " + localInstance.name);
        }
        return localInstance;
    }



    /**
     * @return PrefsEntry with requested key name, or null if there is none
     */
    private PrefsEntry findEntry( final String key) {
        final Array<PrefsEntry> list = this.entries;
        PrefsEntry item;
        for (int i = 0; i < list.size; i++) {
            item = list.get(i);
            // Keys match ignoring case, and the first matching entry in list order is returned.
            if (key.equalsIgnoreCase(item.key)) {
                return item;
            }
        }
        return null;
    }

    private <T> PrefsManager put(final String key, final T value) {
        if (listener != null) {
            // the looked up entry is not used
            findEntry(key);
        }
        // Exact class comparison, so only the five boxed types are stored; any other type is just
        // logged and the call still returns normally, and a null value throws NullPointerException
        // at getClass.
        if (value.getClass().equals(Boolean.class)) {
            this.prefs.putBoolean(key, (Boolean)value);
        } else if (value.getClass().equals(Integer.class)) {
            this.prefs.putInteger(key, (Integer)value);
        } else if (value.getClass().equals(Long.class)) {
            this.prefs.putLong(key, (Long)value);
        } else if (value.getClass().equals(Float.class)) {
            this.prefs.putFloat(key, (Float)value);
        } else if (value.getClass().equals(String.class)) {
            this.prefs.putString(key, (String)value);
        } else {
            Logger2.log("Unsupported type " + value.getClass());
        }
        return this;
    }

    public final PrefsManager putBoolean(final String key, final boolean value) {
        // The boolean is autoboxed to Boolean, so put takes its Boolean branch; putInt and putLong
        // rely on the same boxing.
        put(key, value);
        return this;
    }

    public final boolean getBoolean(final String key, final boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    public final PrefsManager putInt(final String key, final int value) {
        put(key, value);
        return this;
    }

    public final int getInt(final String key, final int def) {
        return this.prefs.getInteger(key, def);
    }

    public final PrefsManager putLong(final String key, final long value) {
        put(key, value);
        return this;
    }

    public final long getLong(final String key, final long def) {
        return this.prefs.getLong(key, def);
    }

    public final PrefsManager putString(final String key, final String value) {
        put(key, value);
        return this;
    }

    public final String getString(final String key) {
        return this.prefs.getString(key);
    }

    public final String getString(final String key, final String def) {
        return this.prefs.getString(key, def);
    }

    public final void remove(final String key) {
        PrefsEntry entry = findEntry(key);
        if (entry != null) {
            // The tracked entry is reset to its default before the key is deleted, so the next
            // flush writes that default back instead of leaving the key absent.
            entry.setValue(entry.getDefault());
        }
        this.prefs.remove(key);
    }


    public final void flush() {
        final Array<PrefsEntry> list = this.entries;
        for (int i = 0; i < list.size; i++) {
            final PrefsEntry item = list.get(i);
            if (!this.entries.contains(item, false)) {
                this.entries.add(item);
            }
            // Each tracked entry's current value is written through put, so a value of a type put
            // does not handle is only logged.
            put(item.key, item.getValue());
        }
        // Only this call persists the store; the put methods change the in-memory Preferences
        // alone.
        this.prefs.flush();
    }

}
