/*
 * Supplies the tutorial's data and playback control: lesson songs from the song database, a song's
 * MIDI sheet read from the song pack, a stream of game items produced from that sheet, and the
 * song's exercise chords. Play, pause and stop are forwarded to the shared SongPackLoader
 * instance, so they act on whatever that loader is playing rather than on state held here.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import com.ralvarex.lib.MidiFile;
import com.dradario.bundle.SongPackLoader;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.repository.Repository;

public final class ChordGameModelImpl implements LessonRepository {
    private final ChordModeSongDao songDatabase;
    private final ChordSource<List<Chord>> chordsSource;
    private final Repository<Chord> chordRepository;
    private final Repository<StrummingPlayer> strummingRepository;
    private final AppPreferences settings;

    @Override
    public final Observable<MidiFile> loadSheet(final ChordGameSong song) {
        Observable sheet;

        // The MIDI path is computed at once, when loadSheet is called; resolving it to a file
        // handle and parsing the MIDI happen only when someone subscribes.
        sheet = Observable.just(SongPackLoader.getMidiPath(song))
                .map((Func1) PathToFileHandleFunc.INSTANCE)
                .flatMap((Func1) FileHandleToMidiFunc.INSTANCE);

        return sheet;
    }

    @Override
    public final Observable<List<ChordGameSong>> loadLessons() {
        Observable songs;
        try {
            // The query runs eagerly at call time, not on subscription; a SQLException is not
            // thrown to the caller but delivered as the Observable's error.
            songs = Observable.just(this.songDatabase.getTutorialSongs());
        } catch (SQLException e) {
            songs = Observable.error((Throwable) e);
        }

        return songs;
    }

    @Override
    public final Observable<GameItem> loadResult(MidiFile midiFile, long dropInputDuration) {
        // Each subscription starts a new load through MidiFileSubscribe, and the flatMap then
        // holds back chord variants through ChordEventDelayFunc, with the same duration as the
        // base for both.
        Observable result = Observable.create((Observable.OnSubscribe) (new MidiFileSubscribe(midiFile, dropInputDuration))).flatMap((Func1) (new ChordEventDelayFunc(dropInputDuration)));
        return result;
    }

    @Override
    public final void resume() {
        SongPackLoader.instance.play();
    }

    @Override
    public final void pause() {
        SongPackLoader.instance.pause();
    }

    @Override
    public final void release() {
        SongPackLoader.instance.stop();
    }

    @Override
    public final List<Chord> getExercises(ChordGameSong song) {
        // The exercises are the song's chords after the loader filters them against the chord
        // repository.
        return SongPackLoader.filterChords(song.getChords(), this.chordRepository);
    }

    public ChordGameModelImpl(ChordModeSongDao songDatabase, ChordSource<List<Chord>> chordsSource, Repository<Chord> chordRepo, Repository<StrummingPlayer> strummingRepo, AppPreferences settings) {
        this.songDatabase = songDatabase;
        this.chordsSource = chordsSource;
        this.chordRepository = chordRepo;
        this.strummingRepository = strummingRepo;
        this.settings = settings;
    }
}
