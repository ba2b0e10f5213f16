/*
 * Preference value with a key and a default supplied by each subclass; equals and hashCode use
 * both the key and the current value.
 */
package com.dradario.core.prefs.entry;

public abstract class PrefsEntry<T> {
    public String key;
    private T value;

    // default value of this entry
    public abstract T getDefault();


    public final T getValue() {
        return this.value;
    }

    /**
     * Returns true only when the new value differs by equals and has been stored.
     */
    public final boolean setValue(final T value) {
        boolean result = false;
        if (!this.value.equals(value)) {
            this.value = value;
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals( Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrefsEntry<?> that = (PrefsEntry<?>) o;

        if (!key.equals(that.key)) return false;
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        // Combines the hashes as 31 * key hash + value hash, with 0 for a null value, to match
        // equals; setValue therefore changes the result.
        int result = key.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
