/*
 * Keeps the chord library's selection state and fans each event out to registered listeners.
 * deliver routes a Chord, ChordSet or String to the callbacks that registerListener stored for
 * that type. A ChordSet also becomes the current voicing list in the SQL repository, trimmed to
 * maxChords. addChord and removeChord edit that same list, the selected set's chords and each
 * Repository added by registerChangeListener, and then log an analytics event. clearListeners
 * empties all five lists and drops the selected set, so callers have to register again afterwards.
 */
package com.dradario.guitar.support;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.repository.storage.SqlRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Notifies all parties involved in an action when an action occurs.
 */
public final class ChordLibraryController implements ResultCallback {
    /**
     * Set by deliver when a ChordSet arrives and cleared by setChordSetSticky(false). While it is
     * non-null, added and removed chords are mirrored into its chords.
     */
    private ChordSet selectedChordSet;
    private final GuitarGame app;

    private final List<ResultCallback<Chord>> chordListeners = new ArrayList<ResultCallback<Chord>>(3);
    private final List<ResultCallback<ChordSet>> chordSetListeners = new ArrayList<ResultCallback<ChordSet>>(2);
    private final List<ResultCallback<String>> stringListeners = new ArrayList<ResultCallback<String>>(2);
    private final List<Repository<Chord>> chordAddedListeners = new ArrayList<Repository<Chord>>(2);
    private final List<Repository<ChordSet>> chordSetSelectedListeners = new ArrayList<Repository<ChordSet>>(2);

    private Chord selectedChord;
    private final SqlRepository chordStorage;
    private final List<Chord> chords = new ArrayList<Chord>(10);
    /**
     * The cap applied both when a set is copied in and when a chord is added.
     */
    private int maxChords = 10;

    public ChordLibraryController(GuitarGame data) {
        app = data;
        chordStorage = data.chordsStore;
    }

    @Override
    public void deliver(Object response) {
        if (response instanceof Chord) {
            Chord m = (Chord) response;
            for (ResultCallback<Chord> c : chordListeners) {
                c.deliver(m);
            }
            // Listeners are notified before selectedChord changes, so inside their callback
            // getSelectedChord still returns the previous chord.
            selectedChord = m;
        } else if (response instanceof ChordSet) {
            ChordSet cs = (ChordSet) response;
            for (ResultCallback<ChordSet> c : chordSetListeners) {
                c.deliver(cs);
            }
            chords.clear();
            List<Chord> csChrds = cs.chords;
            // Copies at most maxChords chords. With maxChords 10 and a 14-chord set, chords 0 to 9
            // are kept.
            final int size = Math.min(maxChords, csChrds.size());
            for (int i = 0; i < size; i++) {
                chords.add(csChrds.get(i));
            }
            chordStorage.setCurrentVoicings(chords);
            selectedChordSet = cs;
            // Re-delivers the previous selection when it survives in the new list, which notifies
            // the chord listeners again. The recursion only ever enters the Chord branch.
            if (chords.contains(selectedChord)) {
                deliver(selectedChord);
            }
            app.platform2.create(-26, null);
        } else if (response instanceof String) {
            String s = (String) response;
            for (ResultCallback<String> c : stringListeners) {
                c.deliver(s);
            }
        }
    }

    public boolean containsChord(Chord chord) {
        return chordStorage.getCurrentVoicings().contains(chord);
    }

    /**
     * Add chord to the list and notify the change listeners.
     *
     * @param msg the chord to add
     * @return true if operation succeed
     */
    public boolean addChord(final Chord msg) {
        List<Chord> currenChords = chordStorage.getCurrentVoicings();
        // The fixed limit of 10 is checked first, so a list of 10 or more always sends event -11.
        // maxChords decides only when it is below 10; for example, maxChords 6 with 6 chords sends
        // 106 with max_buttons 6.
        if (currenChords.size() >= 10) {
            app.platform2.create(-11, new ValueMap().putInt("max_buttons", 10));
            return false;
        } else if (currenChords.size() >= maxChords) {
            app.platform2.create(106, new ValueMap().putInt("max_buttons", maxChords));
            return false;
        } else {
            // The chord is appended without any duplicate check.
            chordStorage.getCurrentVoicings().add(msg);
            for (Repository<Chord> c : chordAddedListeners) {
                c.add(msg);
            }
            // Also edits the selected set's own list, so the set stays in step with the current
            // voicings until it is cleared.
            if (null != selectedChordSet && null != selectedChordSet.chords) {
                selectedChordSet.chords.add(msg);
            }

            AnalystBuilder.getInstance().logEvent("library_addchord", new HashMap<String, String>() {{
                put("chord", msg.name);
            }});

            return true;
        }
    }

    public boolean removeChord(final Chord msg) {
        // List.remove drops only the first occurrence. The method returns true whether or not the
        // chord was present.
        chordStorage.getCurrentVoicings().remove(msg);
        for (Repository<Chord> c : chordAddedListeners) {
            c.remove(msg);
        }
        if (null != selectedChordSet && null != selectedChordSet.chords) {
            selectedChordSet.chords.remove(msg);
        }

        AnalystBuilder.getInstance().logEvent("library_removechord", new HashMap<String, String>() {{
            put("chord", msg.name);
        }});

        return true;
    }

    public boolean onChordSetSelected(ChordSet msg) {
        for (Repository<ChordSet> l : chordSetSelectedListeners) {
            l.add(msg);
        }
        return true;
    }

    /**
     * The listener goes into a raw-typed list chosen by messageType, so a mismatch between the
     * callback's type and messageType is not caught here.
     */
    public <T> void registerListener(ResultCallback listener, Class<T> messageType) {
        if (messageType.equals(Chord.class)) {
            chordListeners.add(listener);
        } else if (messageType.equals(ChordSet.class)) {
            chordSetListeners.add(listener);
        } else if (messageType.equals(String.class)) {
            stringListeners.add(listener);
        } else {
            throw new IllegalArgumentException(messageType.getSimpleName() + " are not allowed here");
        }
    }

    public <T> void registerChangeListener(Repository listener, Class<T> messageType) {
        if (messageType.equals(Chord.class)) {
            chordAddedListeners.add(listener);
        } else if (messageType.equals(ChordSet.class)) {
            chordSetSelectedListeners.add(listener);
        } else {
            throw new IllegalArgumentException(messageType.getSimpleName() + " are not allowed here (uses " +
                                                       "Chord, ChordSet)");
        }
    }

    public void clearListeners() {
        chordListeners.clear();
        chordAddedListeners.clear();
        chordSetListeners.clear();
        chordSetSelectedListeners.clear();
        stringListeners.clear();
        setChordSetSticky(false);
    }

    public Chord getSelectedChord() {
        return selectedChord;
    }

    /**
     * Only false has an effect; passing true leaves the selected set as it is.
     */
    public void setChordSetSticky(boolean stick) {
        if (!stick) {
            selectedChordSet = null;
        }
    }

    public void setMaxChords(int maxChords) {
        this.maxChords = maxChords;
    }
}
