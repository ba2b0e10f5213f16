/*
 * Keeps launch counters and flags in a PrefsManager under fixed keys. Each reader and writer does
 * nothing, or returns false or 0, when no manager is set, as after the protected no-argument
 * constructor.
 */
package com.dradario.core.prefs;

public class PrefsSettings {
    protected PrefsManager prefs;

    protected PrefsSettings() {}

    public PrefsSettings(PrefsManager prefs) {
        this.prefs = prefs;
    }

    public final void setVersionCode(int versionCode) {
        if (this.prefs != null) {
            this.prefs.putInt("sets_version_code", versionCode);
        }
    }

    public boolean wasAppClicked() {
        return this.prefs != null ? this.prefs.getBoolean("sets_more_was_app_clicked", false) : false;
    }

    public int getStartCount() {
        return this.prefs != null ? this.prefs.getInt("sets_start_count", 0) : 0;
    }

    public void incrementStartCount() {
        if (this.prefs != null) {
            // Example: a stored 4 becomes 5 in memory; it is persisted only when save calls flush.
            this.prefs.putInt("sets_start_count", this.getStartCount() + 1);
        }
    }

    public void save() {
        if (this.prefs != null) {
            this.prefs.flush();
        }
    }


    public final PrefsManager getPrefs() {
        return prefs;
    }
}
