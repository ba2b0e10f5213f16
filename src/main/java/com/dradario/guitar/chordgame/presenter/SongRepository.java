/*
 * Declares the chord game's data access: listing songs, marking them played, writing scores,
 * handling pack files, loading MIDI, and a few preference-backed flags. Most reads return RxJava 1
 * Observables, so results and errors reach callers through subscription, while writes such as
 * insertSongs and updateScores return void. songSnapshot produces the MidiFile that loadSong turns
 * into a stream of game items.
 */
package com.dradario.guitar.chordgame.presenter;

import com.ralvarex.lib.MidiFile;
import com.dradario.bundle.TimeProvider;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;
import com.dradario.guitar.strumming.StrummingPlayer;

import java.util.Collection;
import java.util.List;

import rx.Observable;

public interface SongRepository {

	void setSyncEnabled(boolean checked);

	Observable<Void> deleteSongFile(String fileName);

	void insertSongs(ChordGameSong... songs);

	void deleteSongs(String... strings);

	void deleteSongFiles(String... strings);

	void updateScores(int songId, int finalScale, int score);

	Observable<Boolean> observeSyncFlag();

	Observable<List<GamePackPojo>> observeRatings();

	Observable<Collection<String>> observeFileNames();

	Observable<ChordGameSong> loadSongPlay(ChordGameSong song);

	Observable<List<Chord>> observeRecords();

	Observable<List<StrummingPlayer>> observeStrums();

	/**
	 * In SongRepositoryImpl this returns one cached Observable until resetCurrentSong drops it,
	 * after which the next call builds a new one.
	 */
	Observable<ChordGameSong> currentSongObservable();

	Observable<MidiFile> songSnapshot(final ChordGameSong song);

	String songTitle(final ChordGameSong song);

	boolean hasSavedState();

	void clearCache();

	void resetCurrentSong();

	void enableNotifications();

	boolean isCacheReady();

	Observable<GameItem> loadSong(final MidiFile is, final long songTimeSeconds, final TimeProvider timeProvider);

	List<Chord> songPhrases(final ChordGameSong song);

	Observable<List<ChordGameSong>> loadSongs();
}
