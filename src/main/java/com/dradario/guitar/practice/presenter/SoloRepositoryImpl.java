/*
 * Backs solo practice with song rows from a SongDao, internal MIDI files under sfx/solo_game, a
 * PlayerController for playback, and counters kept in AppPreferences. Database and file calls are
 * wrapped so that an SQLException or IOException becomes an error emission instead of a throw.
 * parseSong turns a song's file name into a parsed MidiFile. That file either feeds getNotePairs,
 * which sorts every NoteOn from track 1 onward into note/next-note pairs, or startPlayback, which
 * plays it and streams notes to the subscriber. currentSong yields only an empty stream until
 * playSong has run.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.chords.NoteSound;
import com.dradario.guitar.database2.SongDao;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.player.ChannelNoteEvent;
import com.dradario.guitar.player.NoteEvent;
import com.dradario.guitar.player.PlayerController;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.support.FingeringResolver;
import com.ralvarex.lib.MidiFile;
import com.ralvarex.lib.MidiTrack;
import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOn;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import kotlin.Pair;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class SoloRepositoryImpl implements SoloRepository {
    // MIDI note numbers of the open strings, lowest first: string i plays the notes of row i of
    // data/notes_guitar.json (E2 first), which the screen's strings and the touch listener use
    private static final int[] stringOffsets;
    /**
     * Created on the first startPlayback call and reused after that; it is null before then, which
     * pausePlayback and resumePlayback check for.
     */
    PlayerController player;
    /**
     * Read by SongSubscriber to decide whether every song is opened.
     */
    AppConfig settings;
    private AppComponent preferences;
    /**
     * Holds the launch and promo counters and the handedness setting; SongSubscriber also reads
     * its bundle-purchase flag.
     */
    AppPreferences progress;
    /**
     * Supplies the NoteSound table that getSongName indexes.
     */
    private final FingeringResolver catalog;
    /**
     * Built once in the constructor from the app component's connection provider; every database
     * read and write here and in SongSubscriber goes through it.
     */
    final SongDao storage;
    /**
     * The stream last built by playSong, which currentSong replays; it stays null until playSong
     * or currentSong first runs.
     */
    private Observable<LessonItem> songObservable;

    static {
        stringOffsets = new int[]{40, 45, 50, 55, 59, 64};
    }

    public SoloRepositoryImpl(AppComponent appComponent, FingeringResolver fingeringResolver, AppConfig appConfig, AppPreferences appPreferences) {
        this.storage = new SongDao(appComponent.getConnectionProvider());
        this.catalog = fingeringResolver;
        this.settings = appConfig;
        this.progress = appPreferences;
        this.preferences = appComponent;
    }

    @Override
    public final Observable<List<LessonItem>> loadSongs() {
        // Nothing is read until a subscriber arrives, and each subscription runs a fresh query
        // through SongSubscriber.
        return Observable.create(SongSubscriber.create(this));
    }

    @Override
    public final Observable<LessonItem> playSong(LessonItem lessonItem) {
        // cacheWithInitialCapacity runs the chain once, on the first subscription, and replays its
        // emissions to every later subscriber, including those that reach it through currentSong.
        // Calling playSong again replaces the cached stream.
        this.songObservable = Observable.just(lessonItem).map(TrackIdFunc.getInstance()).flatMap(LevelTrackFunc.create(this, lessonItem)).cacheWithInitialCapacity(16);
        return this.songObservable;
    }

    /**
     * Unlocks the song row, then clears the item's selected flag and emits the item. On an
     * SQLException the flag is left untouched and the stream errors instead.
     */
    final Observable saveSongState(LessonItem item, Integer songId) {
        try {
            this.storage.unlockSong(songId);
            item.setSelected(false);
            return Observable.just(item);
        } catch (SQLException e) {
            return Observable.error(e);
        }
    }

    @Override
    public final Observable<LessonItem> currentSong() {
        // The empty stream is stored, so repeated calls before playSong return the same stream,
        // which completes with no items.
        if (this.songObservable == null) {
            this.songObservable = Observable.empty();
        }
        return this.songObservable;
    }

    @Override
    public final Observable<LessonItem> restartSong(LessonItem lessonItem) {
        // Not cached, unlike playSong: each subscription repeats the TrackNumberFunc and
        // LevelActionFunc chain, and LevelActionFunc receives this repository and the item.
        return Observable.just(lessonItem).map(TrackNumberFunc.getInstance()).flatMap(LevelActionFunc.create(this, lessonItem));
    }

    private Observable resetSongState(LessonItem item, Integer songId) {
        try {
            // On success the unchanged item is emitted; an SQLException from learnSong becomes an
            // error emission.
            this.storage.learnSong(songId);
            return Observable.just(item);
        } catch (SQLException e) {
            return Observable.error(e);
        }
    }

    @Override
    public final Observable<Boolean> isSongComplete(LessonItem lessonItem) {
        // Each subscription runs the item through TrackTitleFunc and then NoteIndexFunc, built
        // with this repository, and emits a Boolean.
        return Observable.just(lessonItem).map(TrackTitleFunc.getInstance()).flatMap(NoteIndexFunc.create(this));
    }

    private Observable checkSongState(Integer songId) {
        try {
            // Emits the stored learned flag for the id. A null songId fails in intValue with
            // NullPointerException, which the SQLException catch does not handle.
            return Observable.just(Boolean.valueOf(this.storage.isSongLearned(songId.intValue())));
        } catch (SQLException e) {
            return Observable.error(e);
        }
    }

    private static Observable<MidiFile> parseSong(LessonItem lessonItem) {
        // The file name is lower-cased in the English locale, passed through three more map stages
        // and then loaded by FileHandleLoadFunc. A new parse runs for each subscriber.
        return Observable.just(lessonItem.getFileName()).map(StringToSongName.instance()).map(StringResolveFunc.getInstance()).map(StringLookupFunc.getInstance()).map(StringMapFunc.getInstance()).flatMap(FileHandleLoadFunc.getInstance());
    }

    static Observable readFile(FileHandle fileHandle) {
        try {
            // The whole file is parsed eagerly here, and an IOException while reading it becomes
            // an error emission.
            return Observable.just(new MidiFile(fileHandle.read()));
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    @Override
    public final Observable<List<Pair<ChannelNoteEvent, ChannelNoteEvent>>> getNotePairs(LessonItem lessonItem) {
        // Re-parses the MIDI file on each subscription and turns it into note/next-note pairs
        // through ResultMapFunc, which receives this repository.
        return parseSong(lessonItem).map(ResultMapFunc.create(this));
    }

    private TreeSet<ChannelNoteEvent> collectNotes(MidiFile song) {
        // Sorted by ChannelNoteEvent's ordering, so notes from different tracks that compare equal
        // are kept only once.
        TreeSet treeSet = new TreeSet();
        List tracks = song.getTracks();
        // Track 0 is skipped. Each later track's index is passed on as its channel, so the notes
        // of track 2 carry channel 2.
        for (int i = 1; i < tracks.size(); i++) {
            treeSet.addAll(collectTrackNotes((MidiTrack) tracks.get(i), i));
        }
        return treeSet;
    }

    @Override
    public final String getSongName(int fretNumber) {
        // The note table starts at C2, MIDI note 36: 36 reads "C2" and 40 reads "E2".
        return ((NoteSound) this.catalog.getFingerings().get(fretNumber - 36)).name;
    }

    @Override
    public final int toFret(int channel, int string) {
        // Subtracts the open-string note: note 43 on string 0 (40) gives fret 3. string must be 0
        // to 5.
        return channel - stringOffsets[string];
    }

    @Override
    public final void pausePlayback() {
        // Does nothing before the first startPlayback call.
        if (this.player != null) {
            this.player.resume();
        }
    }

    @Override
    public final void resumePlayback() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public final Observable<ChannelNoteEvent> startPlayback(LessonItem song) {
        // Runs at call time, before anyone subscribes: the first call creates the player, and
        // later calls release it and keep the same instance.
        if (this.player == null) {
            this.player = new PlayerController();
        } else {
            this.player.release();
        }
        // Parsing and playback wait for a subscriber; each parsed MidiFile becomes a new stream
        // driven by ResultSubscriber with this repository.
        return parseSong(song).flatMap(new Func1() {
            @Override
            public final Object call(Object result) {
                return Observable.create(ResultSubscriber.create(SoloRepositoryImpl.this, (MidiFile) result));
            }
        });
    }

    private static TreeSet<ChannelNoteEvent> collectTrackNotes(MidiTrack track, int channel) {
        TreeSet treeSet = new TreeSet();
        for (MidiEvent event : track.getEvents()) {
            // Only NoteOn events become notes; every other MIDI event is dropped.
            if (event instanceof NoteOn) {
                treeSet.add(NoteFactory.createNote((NoteOn) event, channel));
            }
        }
        return treeSet;
    }

	@Override
	public final int getPlayCount() {
		return progress.getSoloModeLaunch();
	}

	@Override
	public final void incrementPlayCount() {
		// A read followed by a separate write: a stored count of 3 becomes 4.
		int launch = progress.getSoloModeLaunch();
		progress.setSoloModeLaunch(launch + 1);
	}

	@Override
	public final Handedness getTuning() {
		return progress.getMusician();
	}

	@Override
	public final int getLessonCount() {
		return progress.getSoloPromosCount();
	}

    static String resolveSong(String name) {
        // Only plain spaces are replaced and case is left alone: "blue sky" gives "blue_sky".
        return name.replace(" ", "_");
    }

    static String lookupSong(String name) {
        // Locale.ENGLISH keeps the formatting independent of the device locale: "blue_sky" gives
        // "sfx/solo_game/blue_sky.mid".
        return String.format(Locale.ENGLISH, "sfx/solo_game/%s.mid", name);
    }

    static FileHandle mapSong(String path) {
        // An internal handle points into the application's packaged files, and whether the file
        // exists is not checked here.
        return Gdx.files.internal(path);
    }

    // Pairs every note with the one that follows it; the last note is paired with null.
    static List collectNotes(SoloRepositoryImpl repository, MidiFile song) {
        List list = new ArrayList<>();
        TreeSet<ChannelNoteEvent> notes = repository.collectNotes(song);
        Iterator<ChannelNoteEvent> iterator = notes.iterator();
        // Needs at least one note, because this first next() throws NoSuchElementException on an
        // empty set. It also puts the iterator one step ahead of the for loop, so notes 40, 43, 45
        // give (40,43), (43,45), (45,null).
        iterator.next();
        for (ChannelNoteEvent note : notes) {
            ChannelNoteEvent next = iterator.hasNext() ? iterator.next() : null;
            list.add(new Pair(note, next));
        }
        return list;
    }

    static void publishNotes(SoloRepositoryImpl repository, MidiFile song, Subscriber subscriber) {
        // Hands the shared player the parsed song and three callbacks, each wrapping the same
        // subscriber. The player already exists here because startPlayback creates it before
        // returning the stream.
        repository.player.play(song, BooleanResultAction.create(subscriber), TrackSelectAction.create(subscriber), OpenListAction.create(subscriber));
    }

    /**
     * Calls onStart only when flag is true and the subscriber is still subscribed; false is
     * ignored.
     */
    static void notifyResult(Subscriber subscriber, Boolean flag) {
        if (flag && !subscriber.isUnsubscribed()) {
            subscriber.onStart();
        }
    }

    /**
     * Converts the player's NoteEvent into a ChannelNoteEvent that uses the event's own track as
     * its channel, the same track-index channel that collectTrackNotes assigns.
     */
    static void selectTrack(Subscriber subscriber, NoteEvent note) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(NoteFactory.createNote(note, note.getTrack()));
        }
    }

    /**
     * Completes the stream only on a true flag; otherwise the subscriber stays open.
     */
    static void openList(Subscriber subscriber, Boolean flag) {
        if (flag && !subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
        }
    }

    /**
     * Returns readFile(handle) unchanged.
     */
    static Observable access$4100(FileHandle handle) {
        return readFile(handle);
    }

    /**
     * Gives classes in this package access to the private instance method of the same name and
     * passes its result through untouched; resetSongState below does the same.
     */
    static Observable checkSongState(SoloRepositoryImpl repository, Integer songId) {
        return repository.checkSongState(songId);
    }

    static Observable resetSongState(SoloRepositoryImpl repository, LessonItem item, Integer songId) {
        return repository.resetSongState(item, songId);
    }
}
