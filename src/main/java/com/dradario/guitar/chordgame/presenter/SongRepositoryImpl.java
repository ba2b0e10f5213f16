/*
 * Serves the chord game's song data from a DAO, chord and strumming repositories, the shared pack
 * loader, app preferences and config, returning most results as RxJava 1 Observables. Two styles
 * are mixed. Methods built with Observable.create do their DAO or file work on each subscription.
 * Methods that wrap a ScalarSynchronousObservable evaluate the value when the method is called and
 * emit that same value to every subscriber. Errors in subscribed work arrive through onError,
 * while the void DAO writes print the SQLException and return normally. songSnapshot yields the
 * MidiFile that loadSong streams through SongPackLoader.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.ralvarex.lib.MidiFile;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.bundle.SongPackLoader;
import com.dradario.bundle.TimeProvider;
import com.dradario.core.io.ArchiveUtils;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.repository.Repository;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousObservable;

public final class SongRepositoryImpl implements SongRepository {

    private final ChordSource<List<Chord>> chordSource;
    /**
     * Only observeRatings reads this, once per subscription.
     */
    final ChordSource<GamePackIndexPojo> packIndexSource;
    private final Repository<Chord> chordRepository;
    final AppPreferences appPreferences;
    final ChordModeSongDao songDao;
    private final BundlePurchaseController purchaseController;
    final AppConfig appConfig;
    final Repository<StrummingPlayer> strummingRepository;
    /**
     * Created lazily by currentSongObservable and dropped by resetCurrentSong. While it is null,
     * the next request rebuilds it.
     */
    private Observable<ChordGameSong> currentSong;

    /**
     * Only stores the collaborators; all loading happens in the methods below.
     */
    public SongRepositoryImpl(
            final ChordModeSongDao chordModeSongDao,
            final ChordSource<List<Chord>> chordSource,
            final ChordSource<GamePackIndexPojo> packIndexSource,
            final Repository<Chord> chordRepository,
            final Repository<StrummingPlayer> strummingRepository,
            final AppPreferences appPreferences,
            final AppConfig appConfig,
            final BundlePurchaseController purchaseController
    ) {
        this.songDao = chordModeSongDao;
        this.chordSource = chordSource;
        this.packIndexSource = packIndexSource;
        this.chordRepository = chordRepository;
        this.appPreferences = appPreferences;
        this.strummingRepository = strummingRepository;
        this.appConfig = appConfig;
        this.purchaseController = purchaseController;
    }

    /**
     * The DAO query and the lock pass run on each subscription, not when loadSongs is called, so
     * every subscriber gets a freshly loaded and relocked list.
     */
    @Override
    public Observable<List<ChordGameSong>> loadSongs() {
        return Observable.create(new Observable.OnSubscribe<List<ChordGameSong>>() {
            @Override
            public void call(final Subscriber<? super List<ChordGameSong>> subscriber) {
                try {
                    final List<ChordGameSong> songs = songDao.getSongs(appConfig.isShowRate(), true, true);


                    // Read once before the loop, so every song in this list is judged against the
                    // same purchase state.
                    final boolean bundlePurchased = appPreferences.isBundlePurchased();
                    for (final ChordGameSong song : songs) {
                        // The test-mode flag or a bundle purchase unlocks every song. Otherwise
                        // only full-version songs get a bundle lock, and other lock flags stay as
                        // loaded.
                        if (appConfig.isTestMode() || bundlePurchased) {
                            song.setLockedByAds(false);
                            song.setLockedByBundle(false);
                        } else if (song.isOnlyInFull()) {
                            song.setLockedByBundle(true);
                        }
                    }
                    subscriber.onNext(songs);
                    subscriber.onCompleted();
                } catch (final SQLException e) {
                    // On an SQLException neither the list nor completion is sent, only the error.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<Chord>> observeRecords() {
        // chordSource.load() runs when this method is called, not on subscription, and every
        // subscriber receives that same list.
        return ScalarSynchronousObservable.create(chordSource.load());
    }

    @Override
    public Observable<List<StrummingPlayer>> observeStrums() {
        // The preference is read once, at call time. If it is false, the filter drops the value
        // and subscribers see completion with no list. If it is true, the flatMap fetches the
        // strumming items when someone subscribes.
        return ScalarSynchronousObservable.create(appPreferences.isStrumming(true))
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(final Boolean enabled) {
                        return enabled;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<List<StrummingPlayer>>>() {
                    @Override
                    public Observable<List<StrummingPlayer>> call(final Boolean enabled) {
                        return ScalarSynchronousObservable.create(strummingRepository.getItems());
                    }
                });
    }

    @Override
    public Observable<GameItem> loadSong(final MidiFile source, final long songDuration, final TimeProvider timeProvider) {
        // Each subscription starts a new load on the shared SongPackLoader instance, which is
        // handed this subscriber.
        final Observable<GameItem> items = Observable.create(new Observable.OnSubscribe<GameItem>() {
            @Override
            public void call(final Subscriber<? super GameItem> subscriber) {
                SongPackLoader.instance.load(source, songDuration, subscriber, timeProvider);
            }
        });

        return items.flatMap(new Func1<GameItem, Observable<GameItem>>() {
            @Override
            public Observable<GameItem> call(final GameItem item) {
                // Chord variants are held back by songDuration minus 500, which delay reads as
                // milliseconds, and they arrive on RxJava's default computation scheduler. Other
                // items pass through at once. With songDuration 4000, a variant comes 3500 ms
                // after the loader emits it, so later non-chord items can overtake it in the
                // merged stream.
                if (item instanceof ChordVariant) {
                    return ScalarSynchronousObservable.create(item).delay(songDuration - 500, TimeUnit.MILLISECONDS);
                }

                return ScalarSynchronousObservable.create(item);
            }

        });
    }

    @Override
    public Observable<MidiFile> songSnapshot(final ChordGameSong song) {
        // The MIDI path is resolved when the method is called. The file handle and the read happen
        // on each subscription, using an internal libGDX file for asset songs and external storage
        // for the rest.
        return ScalarSynchronousObservable.create(SongPackLoader.getMidiPath(song))
                .map(new Func1<String, FileHandle>() {
                    @Override
                    public FileHandle call(final String path) {
                        return song.isAsset() ? Gdx.files.internal(path) : Gdx.files.external(path);
                    }
                })
                .flatMap(new Func1<FileHandle, Observable<MidiFile>>() {
                    @Override
                    public Observable<MidiFile> call(final FileHandle file) {
                        return readStream(file);
                    }
                });
    }

    /**
     * Parses the stream with the MidiFile constructor right away. An IOException becomes an error
     * Observable instead of being thrown, so songSnapshot's subscriber receives it through
     * onError.
     */
    private static Observable readStream(final FileHandle file) {
        Observable subscriber;
        try {
            subscriber = ScalarSynchronousObservable.create(
                            new MidiFile(file.read())
            );
        } catch (IOException e) {
            subscriber = Observable.error(e);
        }

        return subscriber;
    }

    @Override
    public void clearCache() {
        SongPackLoader.instance.stop();
    }

    @Override
    public boolean isCacheReady() {
        // Reads the same tutorial-opened preference that setSyncEnabled writes.
        return appPreferences.isTutorialChordModeOpened();
    }

    @Override
    public void setSyncEnabled(final boolean isSync) {
        appPreferences.setTutorialChordModeOpened(true);
    }

    @Override
    public List<Chord> songPhrases(final ChordGameSong song) {
        return SongPackLoader.filterChords(song.getChords(), chordRepository);
    }

    @Override
    public String songTitle(final ChordGameSong song) {
        return SongPackLoader.getMp3Path(song);
    }

    @Override
    public void updateScores(final int songId, final int stars, final int starsMax) {
        try {
            // A failed update is only printed, and the caller gets no error.
            songDao.updateScores(songId, stars, starsMax);
        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an Observable on first use that emits a single null item, then caches it. Repeated
     * calls return the same instance until resetCurrentSong clears the field.
     */
    @Override
    public Observable<ChordGameSong> currentSongObservable() {
        if (currentSong == null) {
            // The cast gives the null argument the ChordGameSong type, so create yields an
            // Observable of ChordGameSong.
            currentSong = ScalarSynchronousObservable.create((ChordGameSong) null);
        }
        return currentSong;
    }

    @Override
    public void resetCurrentSong() {
        currentSong = null;
    }

    @Override
    public Observable<ChordGameSong> loadSongPlay(final ChordGameSong song) {
        // The song is mapped to its id only to feed markSongPlayed. The emitted value is the same
        // song object that was passed in, now flagged as played and not new, and the DAO write
        // repeats on each subscription.
        return ScalarSynchronousObservable.create(song).map(new Func1<ChordGameSong, Integer>() {

                    @Override
                    public Integer call(final ChordGameSong chordGameSong) {
                        return chordGameSong.getSongId();
                    }

        }).flatMap(new Func1<Integer, Observable<ChordGameSong>>() {

                    @Override
                    public Observable<ChordGameSong> call(final Integer songId) {
                        return markSongPlayed(song, songId);
                    }

        });
    }

    private Observable markSongPlayed(final ChordGameSong song, final Integer songId) {
        Observable subscriber;

        try {
            // The DAO write runs first. If it throws, the in-memory played and new flags stay
            // unchanged and the error comes back as an error Observable.
            songDao.markPlayed(songId);
            song.setPlayed(true);
            song.setNew(false);
            subscriber = ScalarSynchronousObservable.create(song);
        } catch (final SQLException e) {
            subscriber = Observable.error(e);
        }

        return subscriber;
    }

    @Override
    public Observable<Boolean> observeSyncFlag() {
        // The preference is read at call time, so subscribing later does not pick up a changed
        // value.
        return ScalarSynchronousObservable.create(appPreferences.isChordGameEventsAllPlaySent());
    }

    @Override
    public void enableNotifications() {
        // Sets the flag that observeSyncFlag reads, so later calls to that method emit true.
        appPreferences.setChordGameEventsAllPlaySent(true);
    }

    // Extracts the downloaded archive into the pack directory and removes the archive.
    @Override
    public Observable<Void> deleteSongFile(final String name) {
        // Nothing is extracted or deleted until someone subscribes.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                try {
                    // The archive path is relative: the name, a dot, then ArchiveUtils' extension.
                    // The files are extracted into a directory of the same name under the packs
                    // directory.
                    final String archivePath = name + "." + ArchiveUtils.getExtension();
                    final String packDir = SongPackLoader.getPacksDir()
                            + File.separator
                            + name;
                    ArchiveUtils.extract(archivePath, packDir);
                    // The archive is removed only after extraction returns without an IOException.
                    // On failure it stays in place, and the error is printed and passed to
                    // onError.
                    Gdx.files.external(archivePath).delete();
                    // A single null emission, then completion, is the done signal.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (final IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Collection<String>> observeFileNames() {
        return Observable.create(new Observable.OnSubscribe<Collection<String>>() {
            @Override
            public void call(final Subscriber<? super Collection<String>> subscriber) {
                try {
                    // Queried on each subscription. Subscribers get one collection and then
                    // completion, or onError if an SQLException is thrown.
                    subscriber.onNext(songDao.getNonTutorialHashes());
                    subscriber.onCompleted();
                } catch (final SQLException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public void insertSongs(final ChordGameSong... songs) {
        try {
            songDao.insertSongs(songs);
        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSongs(final String... songsToDelete) {
        try {
            // Same failure handling as insertSongs and updateScores: an SQLException is printed
            // and not passed on.
            songDao.deleteSongs(songsToDelete);
        } catch (final SQLException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void deleteSongFiles(final String... songsToDelete) {
        // An empty argument list does nothing. Each name maps to packsDir/name on external storage
        // and that whole directory is removed, while the database rows removed by deleteSongs are
        // left alone.
        for (final String name : songsToDelete) {
            final String packDir = SongPackLoader.getPacksDir()
                    + File.separator
                    + name;
            Gdx.files.external(packDir).deleteDirectory();
        }
    }

    @Override
    public Observable<List<GamePackPojo>> observeRatings() {
        return Observable.create(new Observable.OnSubscribe<List<GamePackPojo>>() {
            @Override
            public void call(final Subscriber<? super List<GamePackPojo>> subscriber) {
                try {
                    // The pack index is loaded on each subscription. Any Exception, not only SQL
                    // or IO ones, is printed and sent to onError.
                    subscriber.onNext(packIndexSource.load().getPacks());
                    subscriber.onCompleted();
                } catch (final Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public boolean hasSavedState() {
        // Answers from the bundle-purchased preference, the same flag loadSongs uses to unlock
        // every song.
        return appPreferences.isBundlePurchased();
    }
}
