/*
 * load collects the NoteOn events of the leading tracks whose notes belong to a chord type or a
 * guitar string, and stores the last of them as selectedFilter. It then starts playback on the
 * shared, lazily created PlayerController with three callbacks bound to the subscriber: a start
 * marker, a note mapped by createStringView, and completion. createStringView marks an item active
 * only for the event that compares equal to selectedFilter. play, pause and stop act on the same
 * player. The path helpers choose between the sfx asset folder and a pack folder keyed by the
 * song's hash.
 */
package com.dradario.bundle;

import com.ralvarex.lib.MidiFile;
import com.ralvarex.lib.MidiTrack;
import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOn;
import com.dradario.guitar.player.PlayerController;
import com.dradario.guitar.player.NoteEvent;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ToggleableItem;
import com.dradario.guitar.chordgame.ViewMode;
import com.dradario.guitar.repository.Repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Plays chord-game songs through one shared PlayerController, turns note events into view items and
 * builds song file paths.
 */
public final class SongPackLoader {
    public static final SongPackLoader instance;
    static final KProperty[] $$delegatedProperties;
    private static final String packsDir;
    private static final String chordDir;
    private static final String chordGameDir;
    private static final String sfxDir;
    private static final String midExtension;
    private static final String mp3Extension;
    /**
     * SongPlayerFactory creates the player on the first getMidiPlayer call; the same player then
     * serves every load, play, pause and stop.
     */
    private static final Lazy midiPlayerLazy;
    /**
     * Holds the last matching NoteOn of the most recent load; it is shared by all calls, so each
     * load replaces the highlight target.
     */
    private static MidiEvent selectedFilter;

    static {
        $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(SongPackLoader.class), "midiPlayer",
                "getMidiPlayer()Lcom/dradario/guitar/player/PlayerController;"))};
        packsDir = ".packs";
        chordDir = "chord";
        chordGameDir = "chord_game";
        // Evaluates to "sfx/chord_game"; asset paths look like sfx/chord_game/intro.mid.
        sfxDir = "sfx/" + chordGameDir;
        midExtension = "mid";
        mp3Extension = "mp3";
        midiPlayerLazy = LazyKt.lazy(SongPlayerFactory.instance);
        instance = new SongPackLoader();
    }

    private SongPackLoader() {
    }

    public static final ToggleableItem createStringView(SongPackLoader songPackLoader, NoteEvent noteEvent) {
        int track = noteEvent.getTrack();
        int fret = noteEvent.getNoteValue();
        ToggleableItem toggleableItem;
        // The event's track index is matched to a view mode by ordinal: the CHORDS track gives a
        // ChordVariant, NOTES gives a GuitarString and ARROWS gives a ChordType, each looked up by
        // the note value.
        if (ViewMode.CHORDS.ordinal() == track) {
            toggleableItem = ChordVariant.lookup.find(fret);
        } else if (ViewMode.NOTES.ordinal() == track) {
            toggleableItem = GuitarString.lookup.find(fret);
        } else if (ViewMode.ARROWS.ordinal() == track) {
            toggleableItem = ChordType.lookup.find(fret);
        } else {
            // Any other track gives null, which NoteCallback emits as it is.
            toggleableItem = null;
        }
        if (toggleableItem != null) {
            // The item is active only when this event compares equal to the last qualifying NoteOn
            // found by load.
            toggleableItem.setActive(noteEvent.compareTo(selectedFilter) == 0);
        }
        return toggleableItem;
    }

    public static String getPacksDir() {
        return packsDir;
    }

    // Always loads without a time provider.
    public static void load$default(SongPackLoader songPackLoader, MidiFile file, long latency, rx.Subscriber subscriber, TimeProvider timeProvider, int mask) {
        songPackLoader.load(file, latency, subscriber, null);
    }

    public final void load(MidiFile file, long latency, rx.Subscriber<? super GameItem> subscriber, TimeProvider timeProvider) {
        // The allowed notes are every ChordType's MIDI note followed by every GuitarString's; no
        // other note can become selectedFilter.
        ChordType[] chordTypes = ChordType.values();
        Collection chordNotes = new ArrayList<>(chordTypes.length);
        for (int i = 0; i < chordTypes.length; i++) {
            chordNotes.add(chordTypes[i].getMidiNote());
        }
        GuitarString[] guitarStrings = GuitarString.values();
        Collection stringNotes = new ArrayList<>(guitarStrings.length);
        for (int i = 0; i < guitarStrings.length; i++) {
            stringNotes.add(guitarStrings[i].getMidiNote());
        }
        List notes = CollectionsKt.plus(chordNotes, (Iterable) stringNotes);
        // One track per view mode.
        Iterable tracks = (Iterable) CollectionsKt.take((Iterable) file.getTracks(), ViewMode.values().length);
        Collection trackEvents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tracks, 10));
        for (MidiTrack track : (Iterable<MidiTrack>) tracks) {
            trackEvents.add(track.getEvents());
        }
        Iterable events = (Iterable) CollectionsKt.flatten((Iterable) trackEvents);
        Collection noteOnEvents = new ArrayList<>();
        for (Object event : events) {
            MidiEvent midiEvent = (MidiEvent) event;
            // Only NoteOn events with an allowed note value are kept, ordered by track and then by
            // event order within each track.
            if (midiEvent instanceof NoteOn && notes.contains(Integer.valueOf(((NoteOn) midiEvent).getNoteValue()))) {
                noteOnEvents.add(event);
            }
        }
        // last throws NoSuchElementException when no event qualifies, so load fails before
        // playback starts.
        selectedFilter = (MidiEvent) CollectionsKt.last((List) noteOnEvents);
        // All three callbacks wrap the same subscriber. FromBeginningCallback sends onStart and a
        // ValueItem when playback starts from the beginning, NoteCallback emits one mapped item
        // per note, and FinishedCallback completes the stream.
        getMidiPlayer().playWithLatency(file, latency, new FromBeginningCallback(subscriber), new NoteCallback(subscriber),
                new FinishedCallback(subscriber), timeProvider);
    }

    public final void play() {
        getMidiPlayer().resume();
    }

    public final void pause() {
        getMidiPlayer().pause();
    }

    public final void stop() {
        getMidiPlayer().release();
    }

    /**
     * Each name is compared with the chords' names (e.g. "Am7"); the first match wins. A name with
     * no match throws NoSuchElementException, so the result holds one chord per name, in order.
     */
    public static List<Chord> filterChords(List<String> chords, Repository<Chord> repo) {
        List<Chord> items = repo.getItems();
        ArrayList<Chord> result = new ArrayList<>();
        outer:
        for (String chordName : chords) {
            for (Chord chord : items) {
                if (Intrinsics.areEqual(chord.name, chordName)) {
                    if (chord != null) {
                        result.add(chord);
                    }
                    continue outer;
                }
            }
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return result;
    }

    public static String getMidiPath(ChordGameSong song) {
        String path;
        // Asset songs sit directly under sfx/chord_game with no pack folder; for example, fileName
        // intro gives sfx/chord_game/intro.mid.
        if (song.isAsset()) {
            path = sfxDir + '/' + song.getFileName() + '.' + midExtension;
        } else {
            // Downloaded songs use .packs/<hash>/chord/<fileName>.mid; for example, hash ab12 and
            // fileName intro give .packs/ab12/chord/intro.mid.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(packsDir);
            stringBuilder.append('/');
            stringBuilder.append(song.getHash());
            stringBuilder.append('/');
            stringBuilder.append(chordDir);
            stringBuilder.append('/');
            stringBuilder.append(song.getFileName());
            stringBuilder.append('.');
            stringBuilder.append(midExtension);
            path = stringBuilder.toString();
        }
        return path;
    }

    public static String getMp3Path(ChordGameSong song) {
        String path;
        // Same layout as getMidiPath; only the extension differs, mp3 instead of mid.
        if (song.isAsset()) {
            path = sfxDir + '/' + song.getFileName() + '.' + mp3Extension;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(packsDir);
            stringBuilder.append('/');
            stringBuilder.append(song.getHash());
            stringBuilder.append('/');
            stringBuilder.append(chordDir);
            stringBuilder.append('/');
            stringBuilder.append(song.getFileName());
            stringBuilder.append('.');
            stringBuilder.append(mp3Extension);
            path = stringBuilder.toString();
        }
        return path;
    }

    private final PlayerController getMidiPlayer() {
        // The first call runs SongPlayerFactory; later calls return the same PlayerController.
        return (PlayerController) midiPlayerLazy.getValue();
    }
}
