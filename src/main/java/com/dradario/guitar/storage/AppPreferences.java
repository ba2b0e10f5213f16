/*
 * Keeps app-specific settings in a named PrefsManager store held in the inherited prefs field, and
 * forwards save, start-count and app-clicked calls to a delegate PrefsSettings. Chord lists and
 * chord sets are turned into JSON strings with Gson, using the two TypeToken classes to read them
 * back. Unlocked guitars are stored as an indexed array of keys with a size counter. Some setters
 * flush prefs right away, while setAppVersion and setSoloModeLaunch call delegate.save() instead.
 */
package com.dradario.guitar.storage;

import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.core.util.Logger2;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class AppPreferences extends PrefsSettings {
    /**
     * A separate settings object that handles save, the start count and wasAppClicked; this class
     * only forwards those calls to it.
     */
    private PrefsSettings delegate;

    public AppPreferences(PrefsSettings delegate, String name) {
        this.delegate = delegate;
        prefs = PrefsManager.getInstanceNamed(name);
        // A stored version of 0, or no stored version, runs this first-run path: sets_start_count
        // is removed, prefs is flushed, and the delegate's start count goes up once. Once
        // setAppVersion stores a non-zero version, this branch is skipped.
        if (prefs.getInt("pref_app_version", 0) == 0) {
            prefs.remove("sets_start_count");
            prefs.flush();
            this.delegate.incrementStartCount();
        }
    }

    @Override
    public final void save() {
        delegate.save();
    }

    public final List<Chord> getAddedChords() {
        // An absent or empty JSON string gives null, not an empty list, so callers must handle
        // null.
        final String json = prefs.getString("added_chords", "");
        if (StringUtils.isEmpty(json)) return null;
        try {
            final Gson gson = new Gson();
            // ChordListTypeToken supplies the full ArrayList<Chord> type that Gson needs, because
            // a plain class literal would lose the element type. Any parse failure also returns
            // null.
            return (ArrayList<Chord>) gson.fromJson(json, new ChordListTypeToken(this).getType());
        } catch (Exception ex) {
            if (Logger2.enabled) ex.printStackTrace();
            return null;
        }
    }

    public final void setAddedChords(final List<Chord> list) {
        // A null or empty list removes the key, after which getAddedChords returns null. A
        // non-empty list is stored as a single JSON string. Both paths flush.
        if (list == null || list.size() <= 0) {
            prefs.remove("added_chords");
        } else {
            final String json = new Gson().toJson(list);
            if (!StringUtils.isEmpty(json)) prefs.putString("added_chords", json);
        }
        prefs.flush();
    }

    public final List<ChordSet> getAddedSets() {
        // Each set is stored as its own JSON string under added_sets0, added_sets1 and so on, with
        // added_sets_count holding how many there are. A count of 0 gives null. With a positive
        // count, entries that are empty or fail to parse are skipped, so the list can be shorter
        // than the count.
        final int count = this.prefs.getInt("added_sets_count", 0);
        if (count <= 0) return null;
        final List<ChordSet> list = new ArrayList<ChordSet>();
        final Gson gson = new Gson();
        for (int i = 0; i < count; ++i) {
            final String json = prefs.getString("added_sets" + i, "");
            if (!StringUtils.isEmpty(json)) {
                try {
                    list.add((ChordSet) gson.fromJson(json, new ChordSetTypeToken(this).getType()));
                } catch (Exception ex) {
                    if (Logger2.enabled) ex.printStackTrace();
                }
            }
        }
        return list;
    }

    public final void setAddedSets(final List<ChordSet> list) {
        // list must not be null. Writing 2 sets stores added_sets_count = 2 plus added_sets0 and
        // added_sets1. Entries left over from an earlier, longer list lie past the new count, so
        // getAddedSets does not read them. An empty list removes the count, so getAddedSets then
        // returns null.
        final int size = list.size();
        if (size > 0) {
            prefs.putInt("added_sets_count", size);
            final Gson gson = new Gson();
            for (int i=0; i < size; ++i) {
                final String json = gson.toJson(list.get(i));
                if (!StringUtils.isEmpty(json)) prefs.putString("added_sets" + i, json);
            }
        } else {
            prefs.remove("added_sets_count");
            prefs.remove("added_sets");
        }
        prefs.flush();
    }

    public final GuitarType getGuitar() {
        // setGuitar stores guitarType.name(), and GuitarType.PARSER parses that string back.
        return GuitarType.PARSER.parse(prefs.getString("guitar"));
    }

    public final void setGuitar(final GuitarType guitarType) {
        prefs.putString("guitar", guitarType.name());
        prefs.flush();
    }

    public final Handedness getMusician() {
        return Handedness.parse(prefs.getString("musician"));
    }

    public final void setMusician(final Handedness handedness) {
        // flush is chained onto the value that putString returns.
        prefs.putString("musician", handedness.name()).flush();
    }

    public final boolean isStrumming(boolean ignored) {
        // Returns true when the key has never been set.
        return this.prefs.getBoolean("strumming", true);
    }

    public final void setStrumming(final boolean strumming) {
        prefs.putBoolean("strumming", strumming).flush();
    }

    @Override public final boolean wasAppClicked() {
        return delegate.wasAppClicked();
    }

    @Override public final int getStartCount() {
        return delegate.getStartCount();
    }

    @Override public final void incrementStartCount() {
        delegate.incrementStartCount();
    }

    public final void setAppVersion(int version) {
        // The write is followed by delegate.save(), not prefs.flush().
        prefs.putInt("pref_app_version", version);
        delegate.save();
    }

    public final int getSoloModeLaunch() {
        return prefs.getInt("pref_solo_mode_launch", 0);
    }

    public final void setSoloModeLaunch(int count) {
        prefs.putInt("pref_solo_mode_launch", count);
        delegate.save();
    }

    public final int getSoloPromosCount() {
        return prefs.getInt("pref_solo_promos_count", 0);
    }

    public final boolean isMoreApps() {
        return prefs.getBoolean("isMoreApps", false);
    }

    public final void setMoreApps(boolean moreApps) {
        prefs.putBoolean("isMoreApps", moreApps);
    }

    public final boolean isBannerOnTop() {
        return prefs.getBoolean("banner_on_top", false);
    }

    public final boolean isNewUser() {
        return prefs.getBoolean("new_user", false);
    }

    public final void setNewUser(boolean newUser) {
        prefs.putBoolean("new_user", newUser);
        prefs.flush();
    }

    public final boolean isDefaultGuitarsInited() {
        return prefs.getBoolean("default_guitars_inited", false);
    }

    public final void setDefaultGuitarsInited(final boolean inited) {
        prefs.putBoolean("default_guitars_inited", inited);
        prefs.flush();
    }

    /**
     * Scans the stored names in order and returns true on the first exact match. It returns false
     * when the size counter is 0 or no entry matches. For example, with size 2, entries "x" and
     * "y", and guitar "y", it returns true at the second entry.
     */
    public final boolean isGuitarUnlocked(String guitar) {
        final String arrayKey = "guitars_unlocked_array";
        final int size = prefs.getInt(arrayKey + "_size", 0);
        boolean unlocked = true;
        if (size > 0) {
            for (final String stored : readUnlockedGuitars(arrayKey)) {
                if (stored.equals(guitar)) {
                    return unlocked;
                }
            }
        }
        unlocked = false;

        return unlocked;
    }

    // Unlocked guitars are kept as "<key>_<index>" entries plus a "<key>_size" counter.
    public final boolean addUnlockedGuitar(final String guitar) {
        final String arrayKey = "guitars_unlocked_array";
        final int size = prefs.getInt(arrayKey + "_size", 0);
        boolean added = false;
        // With the counter at n, the name goes to <key>_n and the counter becomes n + 1, so the
        // first call writes guitars_unlocked_array_0 and sets the size to 1. A name already
        // present is appended again, and nothing is flushed here.
        if (size >= 0) {
            prefs.putString(arrayKey + "_" + size, guitar);
            final PrefsManager manager = prefs;
            manager.putInt(arrayKey + "_size", 1 + size);
            added = true;
        }
        return added;
    }

    /**
     * Returns size entries read from <key>_0 to <key>_(size - 1), with a missing entry coming back
     * as null. A size of 0 gives an empty array.
     */
    private String[] readUnlockedGuitars(final String key) {
        final int size = this.prefs.getInt(key + "_size", 0);
        String[] array;
        if (size > 0) {
            array = new String[size];
            for (int i = 0; i < size; ++i) {
                array[i] = prefs.getString(key + "_" + i, null);
            }
        } else {
            array = new String[0];
        }
        return array;
    }

    public final boolean checkAndSetPromoInstallDate() {
        // -1 means no date is stored. The first call records the current time and returns false;
        // later calls return true and leave the stored date unchanged.
        if (this.prefs.getLong("promo_install_date", -1L) == -1L) {
            this.prefs.putLong("promo_install_date", System.currentTimeMillis());
            return false;
        }
        return true;
    }

    // Buckets the time since the promo install date into day ranges; null after 14 days.
    public final String getPromoAgeBucket() {
        String bucket = null;
        // With no stored date, the default of 0 makes elapsed the whole epoch time, so the result
        // is null. For example, 2 days is 172800000 ms, which is above 86400000 but not above
        // 259200000, so the result is "1-3".
        final long elapsed = System.currentTimeMillis() - prefs.getLong("promo_install_date", 0L);
        if (elapsed <= 86400000L) {
            bucket = "0";
        } else if (elapsed <= 259200000L) {
            bucket = "1-3";
        } else if (elapsed <= 518400000L) {
            bucket = "4-6";
        } else if (elapsed <= 1209600000L) {
            bucket = "7-14";
        }
        return bucket;
    }

    // Returns whether the flag was already set, and sets it.
    public final boolean wasMarkedBefore(String key) {
        // The flag is stored under key + "_1", so "x" becomes "x_1". The first call for a key
        // returns false and later calls return true; no flush follows.
        key += "_1";
        final boolean marked = prefs.getBoolean(key, false);
        prefs.putBoolean(key, true);
        return marked;
    }

    public final String getInitialScreen() {
        // Returns null when the value was never set or clearInitialScreen has removed it.
        return prefs.getString("initial_screen", null);
    }

    public final void clearInitialScreen() {
        prefs.remove("initial_screen");
        prefs.flush();
    }

    public final boolean isTutorialChordModeOpened() {
        return prefs.getBoolean("was_tutorial_chord_mode_opened", false);
    }

    public final void setTutorialChordModeOpened(final boolean opened) {
        prefs.putBoolean("was_tutorial_chord_mode_opened", opened);
        prefs.flush();
    }

    public final boolean isChordGameEventsAllPlaySent() {
        return prefs.getBoolean("pref_was_chord_game_events_all_play_sent", false);
    }

    public final void setChordGameEventsAllPlaySent(boolean sent) {
        prefs.putBoolean("pref_was_chord_game_events_all_play_sent", sent);
        prefs.flush();
    }

    public final boolean isBundlePurchased() {
        return prefs.getBoolean("is_bundle_purchased", false);
    }

    public final void setBundlePurchased(boolean purchased) {
        prefs.putBoolean("is_bundle_purchased", true);
        prefs.flush();
    }

}
