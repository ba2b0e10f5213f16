/*
 * Runs song mode as the presenter between a GameView and a SongRepository. startGame brings the
 * pack index into the song table, and switchToGame shows either the tutorial or the song list. A
 * song request either offers the bundle, starts the song, or downloads its pack and then starts
 * it. startSong plays the music and subscribes to the MIDI-derived GameItems, counting each strum
 * and string item as pending. The view reports a hit or a miss for each one, and once the stream
 * has completed and nothing is pending, finishSong scores the song and shows the result panel. The
 * fields playing, songEnded, pendingItems and songSubscription are shared by these steps, and
 * stopSong must run before a new song starts.
 */
package com.dradario.guitar.screens.chords.mvp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.analytics.SongAnalytics;
import com.dradario.bundle.PurchaseSource;
import com.dradario.bundle.SchedulerTransformers;
import com.dradario.bundle.SongMapper;
import com.dradario.bundle.SongPackLoader;
import com.dradario.core.download.Downloader;
import com.dradario.core.io.ArchiveUtils;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.audio.AudioEngine;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ValueItem;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.guitar.chordgame.presenter.GamePresenter;
import com.dradario.guitar.chordgame.presenter.GameView;
import com.dradario.guitar.chordgame.presenter.ScoreCounter;
import com.dradario.guitar.chordgame.presenter.SongLoader;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.chordgame.presenter.StarRating;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.result2.NoteType;
import com.dradario.guitar.viewmode.pojo.GamePackPojo;
import com.ralvarex.lib.MidiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Song mode: the song list, pack downloads, the MIDI-timed items of a song with their hits and
 * misses, the score with its x2 bonus, and the result panel at the end.
 */
public final class GamePresenterImpl implements GamePresenter {

    /**
     * Seconds an item takes to reach the main line (the span the view moves it over); the MIDI
     * events are sent this much ahead of the music.
     */
    private static final float PHONE_SPAN = 1.6f;
    /**
     * Used instead of PHONE_SPAN when appConfig reports a tablet; span() turns it into a latency
     * of 2600 ms for the MIDI loader.
     */
    private static final float TABLET_SPAN = 2.6f;

    private final SongRepository model;
    private final SoundTarget soundPlayer;
    private final AudioEngine internalMusicPlayer;
    private final AudioEngine externalMusicPlayer;
    private final AppConfig appConfig;
    private final ChordModeController chordGame;
    private final SongAnalytics analytics;
    /**
     * Reset at each song start; its score and total are what finishSong turns into stars and the
     * stored maximum.
     */
    private final ScoreCounter scoreCounter = new ScoreCounter();

    private GameView view;
    /**
     * The list last loaded by showSongList, used for download indexes, the next song and
     * allPlayed. While it is still empty, indexOf gives -1 and nextSong gives null.
     */
    private List<ChordGameSong> songs = Collections.emptyList();
    private ChordGameSong currentSong;
    private List<Chord> songChords = Collections.emptyList();
    private ChordGameResult lastResult;
    /**
     * The MIDI item stream of the running song, dropped in stopSong so that items of an earlier
     * song never reach onGameItem.
     */
    private Subscription songSubscription;
    /**
     * Gates onGameItem, the hit and miss callbacks and getProgress, so that events arriving after
     * a stop are ignored.
     */
    private boolean playing;
    /**
     * Set when the item stream completes; a song finishes only when this is true and pendingItems
     * is zero, whichever happens last.
     */
    private boolean songEnded;
    /**
     * Counts strum and string items sent to the view that have not yet been hit or missed.
     */
    private int pendingItems;

    public GamePresenterImpl(SongRepository model, SoundTarget soundPlayer, AudioEngine internalMusicPlayer,
                             AudioEngine externalMusicPlayer, AppConfig appConfig, ChordModeController chordGame,
                             AnalyticsTracker analyst) {
        this.model = model;
        this.soundPlayer = soundPlayer;
        this.internalMusicPlayer = internalMusicPlayer;
        this.externalMusicPlayer = externalMusicPlayer;
        this.appConfig = appConfig;
        this.chordGame = chordGame;
        this.analytics = new SongAnalytics(analyst, model);
    }

    @Override
    public void attachView(GameView view) {
        this.view = view;
        view.setItemListener(this);
    }

    @Override
    public void detachView() {
        // Stops the song before dropping the view, so that the music and the item subscription do
        // not outlive the screen.
        stopSong();
        view = null;
    }

    /**
     * Brings the songs of the pack index into the song table: new packs are added, packs no
     * longer in the index are deleted with their files.
     */
    @Override
    public void startGame() {
        // The pack list is delivered on the schedulers the shared transformer picks; errors are
        // only printed, so the song table stays as it was.
        model.observeRatings().compose(SchedulerTransformers.<List<GamePackPojo>>getTransformer())
                .subscribe(new Action1<List<GamePackPojo>>() {
                    @Override
                    public void call(List<GamePackPojo> packs) {
                        syncPacks(SongMapper.toSongs(packs));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        error.printStackTrace();
                    }
                });
    }

    private void syncPacks(List<ChordGameSong> packSongs) {
        // Blocks the calling thread until the repository gives the hashes already stored.
        final Collection<String> stored = model.observeFileNames().toBlocking().first();
        final Set<String> indexed = new HashSet<>();
        final List<ChordGameSong> added = new ArrayList<>();
        for (ChordGameSong song : packSongs) {
            // Example: index hashes {a, b} with stored {"", b, c} adds a and removes c, while the
            // empty hash stays.
            indexed.add(song.getHash());
            if (!stored.contains(song.getHash())) added.add(song);
        }
        final List<String> removed = new ArrayList<>();
        for (String hash : stored) {
            // The APK's own songs belong to no pack (an empty hash) and stay.
            if (!hash.isEmpty() && !indexed.contains(hash)) removed.add(hash);
        }
        if (!added.isEmpty()) model.insertSongs(added.toArray(new ChordGameSong[0]));
        if (!removed.isEmpty()) {
            model.deleteSongs(removed.toArray(new String[0]));
            // A removed pack loses both its table rows and its files on disk.
            model.deleteSongFiles(removed.toArray(new String[0]));
        }
    }

    /**
     * Play: the tutorial the first time, the song list after that.
     */
    @Override
    public void switchToGame() {
        if (view == null) return;
        view.hidePlayButton();
        view.hideSettingsButton();
        view.disableStrummingButtons();
        // Without a ready cache the tutorial is shown instead of the list, and sync is switched
        // on.
        if (!model.isCacheReady()) {
            model.setSyncEnabled(true);
            view.showStopButton();
            view.showHighlightGroup();
            view.showBeginning();
        } else {
            showSongList();
        }
    }

    private void showSongList() {
        // The view is checked inside the callback because it may have been detached before the
        // list arrives.
        model.loadSongs().subscribe(new Action1<List<ChordGameSong>>() {
            @Override
            public void call(List<ChordGameSong> list) {
                songs = list;
                if (view != null) {
                    // The "Unlock All" button shows only while the bundle is not bought.
                    view.showChordDeck(list, !model.hasSavedState());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                error.printStackTrace();
            }
        });
    }

    @Override
    public void resumeGame() {
        // Does nothing unless a song is running.
        if (playing && view != null) {
            view.playEndSound();
            SongPackLoader.instance.play();
        }
    }

    @Override
    public boolean onBackPressed() {
        close();
        return true;
    }

    /**
     * Stops a running song and goes back to the chord screen.
     */
    @Override
    public void close() {
        stopSong();
        final GameView v = view;
        if (v == null) return;
        // The view's own song is finished only if it still reports one playing.
        if (v.isSongPlaying()) v.finishSong();
        v.hideChordDeck();
        v.hideChordInfo();
        v.hideStopButton();
        v.hideHighlightGroup();
        v.hideGreatLabel();
        v.resetChordDeck();
        v.enableControls();
        v.enableStrummingButtons();
        v.showSettingsButton();
        v.showPlayButton();
        v.refreshController();
    }

    @Override
    public void refresh() {
        if (view != null && view.isSongListVisible()) showSongList();
    }

    @Override
    public void onStrumEvent(ChordStringModel model) {
        if (model.play) {
            soundPlayer.playSound(model.note);
        }
    }

    @Override
    public void consume(ChordGameSong song) {
        onSongRequested(song);
    }

    @Override
    public void onSongRequested(ChordGameSong song) {
        // The lock is checked first, so a locked song is never started or downloaded, even if its
        // files are present.
        if (song.isLockedByBundle()) {
            offerBundle(PurchaseSource.DIALOG_LOCKED_SONG);
        } else if (song.isDownloaded()) {
            startSong(song);
        } else {
            download(song);
        }
    }

    @Override
    public void onSongClicked(ChordGameSong song) {
        onSongRequested(song);
    }

    @Override
    public void onSongLongClicked(ChordGameSong song) {
        onSongRequested(song);
    }

    /**
     * A song unlocked by an ad: no ad is on offer here, the bundle is.
     */
    @Override
    public void onSongDismissed(ChordGameSong song) {
        analytics.logUnlockClick();
        offerBundle(PurchaseSource.DIALOG_LOCKED_SONG);
    }

    /**
     * The header's tutorial button.
     */
    @Override
    public void onPanelShown() {
        if (view == null) return;
        view.hideChordDeck();
        view.showStopButton();
        view.showHighlightGroup();
        view.showBeginning();
    }

    /**
     * "Unlock All".
     */
    @Override
    public void onPanelHidden() {
        analytics.logUpgradeClick();
        offerBundle(PurchaseSource.DIALOG_UNLOCK_ALL);
    }

    @Override
    public void onPanelDismissed() {
        close();
    }

    private void offerBundle(PurchaseSource source) {
        // Does nothing with no view or when isBundleReady reports true.
        if (view != null && !view.isBundleReady()) view.saveState(source);
    }

    @Override
    public void onBuyClicked() {
        if (view != null) {
            view.dismissAndRun(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    @Override
    public void onClosed() {
        refresh();
    }

    /**
     * Downloads the song's pack archive, the progress in its row of the song list or on the result
     * panel's next button; once unpacked the song starts.
     */
    private void download(final ChordGameSong song) {
        // With the chord game disabled it is started instead and nothing is downloaded, so the
        // user has to request the song again.
        if (!chordGame.isEnabled()) {
            chordGame.start();
            return;
        }
        // This is -1 for a song that is not in the loaded list; the value still goes to the deck
        // and to SongLoader.
        final int index = songs.indexOf(song);
        if (view != null) {
            if (view.isSongListVisible()) {
                view.setChordDeckScroll(index);
                view.setChordDeckIndex(index);
            } else {
                view.clearChordInfo();
                view.resetChordInfo();
            }
        }
        // The archive is saved under the song's hash plus the archive extension. SongLoader
        // receives the runnable that starts the song once the archive is unpacked.
        Downloader.download$default(Downloader.instance, song.getUrl(), song.getHash() + "." + ArchiveUtils.getExtension(),
                new SongLoader(view, model, song, index, chordGame, new Runnable() {
                    @Override
                    public void run() {
                        startSong(song);
                    }
                }, null), null, 0, 0);
    }

    /**
     * Assets play on the internal engine and other songs on the external one; musicFile must make
     * the same choice so the engine and the file location agree.
     */
    private AudioEngine musicPlayer(ChordGameSong song) {
        return song.isAsset() ? internalMusicPlayer : externalMusicPlayer;
    }

    private static FileHandle musicFile(ChordGameSong song, String path) {
        return song.isAsset() ? Gdx.files.internal(path) : Gdx.files.external(path);
    }

    private void startSong(final ChordGameSong song) {
        // Ends any previous song first, so its subscription and music are gone and playing is
        // false before the fields are reset.
        stopSong();
        final GameView v = view;
        if (v == null) return;
        // The sync flag is read blockingly so the start event can be logged with it.
        final boolean eventSent = model.observeSyncFlag().toBlocking().first();
        model.loadSongPlay(song).subscribe(new Action1<ChordGameSong>() {
            @Override
            public void call(ChordGameSong played) {
                analytics.logSongStart(played, eventSent, allPlayed());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                error.printStackTrace();
            }
        });
        // Per-song state is reset before the item subscription opens, so the counts of the new
        // song start from zero.
        currentSong = song;
        songChords = model.songPhrases(song);
        scoreCounter.reset();
        pendingItems = 0;
        songEnded = false;
        playing = true;

        if (v.isSongListVisible()) v.hideChordDeck();
        if (v.isChordInfoShown()) v.hideChordInfo();
        v.resetChordDeck();
        v.setChordList(songChords);
        v.disableControls();
        v.disableStrummingButtons();
        v.hidePlayButton();
        v.hideSettingsButton();
        v.showStopButton();
        v.resetStopButton(0f);
        v.showHighlightGroup();
        v.updateScore(0);
        v.showGreatLabel();
        v.setItemListener(this);

        final String musicPath = model.songTitle(song);
        musicPlayer(song).playFile(musicFile(song, musicPath));

        // Example: on a phone the span is 1.6 s, which becomes 1600 ms passed to loadSong, so
        // items are sent that far ahead of the music.
        final long latency = (long) (span() * 1000);
        songSubscription = model.songSnapshot(song).flatMap(new Func1<MidiFile, Observable<GameItem>>() {
            @Override
            public Observable<GameItem> call(MidiFile file) {
                return model.loadSong(file, latency, null);
            }
        }).compose(SchedulerTransformers.<GameItem>getTransformer()).subscribe(new Subscriber<GameItem>() {
            @Override
            public void onNext(GameItem item) {
                onGameItem(item);
            }

            @Override
            public void onCompleted() {
                // If every sent item is already resolved, the song finishes here; otherwise
                // itemDone finishes it after the last hit or miss.
                songEnded = true;
                if (pendingItems == 0) finishSong();
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                // Any stream error ends the song and returns to the chord screen, with no result
                // panel.
                close();
            }
        });
    }

    private float span() {
        return appConfig.isTablet() ? TABLET_SPAN : PHONE_SPAN;
    }

    private boolean allPlayed() {
        for (ChordGameSong song : songs) {
            if (!song.isPlayed()) return false;
        }
        // Returns false for an empty list, so an unloaded list never counts as all played.
        return !songs.isEmpty();
    }

    /**
     * One MIDI item: the song's start sets the music going, a deck chord is picked on the deck,
     * a strum sends a line and a string note a circle towards the main line.
     */
    private void onGameItem(GameItem item) {
        final GameView v = view;
        // Items are dropped after a stop or detach.
        if (v == null || !playing) return;
        if (item == ValueItem.VALUE) {
            final String musicPath = model.songTitle(currentSong);
            // The VALUE item plays the song's file once more, this time through
            // playFileWithListener.
            musicPlayer(currentSong).playFileWithListener(musicFile(currentSong, musicPath), null);
        } else if (item instanceof ChordVariant) {
            final int index = ((ChordVariant) item).getIndex();
            // Indexes beyond the song's chord list are skipped rather than failing.
            if (index < songChords.size()) v.setChord(songChords.get(index));
        } else if (item instanceof ChordType) {
            // Only ChordType and GuitarString items wait for a hit or a miss; VALUE and
            // ChordVariant items are never counted.
            pendingItems++;
            // CHORD_DOWN goes to showFinishLabelMiss and every other chord type to
            // showFinishLabel, each passing the item's active flag.
            if (ChordType.CHORD_DOWN.equals(item)) {
                v.showFinishLabelMiss(false, ((ChordType) item).isActive());
            } else {
                v.showFinishLabel(false, ((ChordType) item).isActive());
            }
        } else if (item instanceof GuitarString) {
            pendingItems++;
            v.showScoreLabel(((GuitarString) item).getStringIndex(), false, ((GuitarString) item).isActive());
        }
    }

    /**
     * A hit: the item's points, doubled for every full group of hits in a row (the x2 bonus).
     */
    @Override
    public void onItemToggled(NoteType type, boolean last, int index) {
        if (!playing) return;
        scoreCounter.addStrum(type);
        final GameView v = view;
        if (v != null) {
            // CIRCLE items flash at the string index they came from, while the others use the
            // general flash.
            if (type == NoteType.CIRCLE) v.showSuccessFlashAt(index);
            else v.showSuccessFlash();
            if (scoreCounter.isGroupComplete()) v.showBonusAnimation();
            v.updateScore(scoreCounter.getScore());
        }
        // A hit resolves one pending item and may finish the song.
        itemDone();
    }

    /**
     * A miss: the item passed the line untouched. Its points count only towards the song's
     * maximum, and the run of hits starts again.
     */
    @Override
    public void onItemLongPressed(NoteType type, int index) {
        if (!playing) return;
        scoreCounter.addPreviewStrum(type);
        final GameView v = view;
        if (v != null) {
            if (type == NoteType.CIRCLE) v.showErrorFlashAt(index);
            else v.showErrorFlash();
        }
        // A miss resolves a pending item just as a hit does, so missed items never hold up the
        // song's end.
        itemDone();
    }

    @Override
    public void onItemSelected(NoteType type, int index) {
    }

    private void itemDone() {
        // The guard keeps the count at zero when more items are resolved than were sent.
        if (pendingItems > 0) pendingItems--;
        if (songEnded && pendingItems == 0) finishSong();
    }

    /**
     * The end of a song: the score against the most the song could give makes the stars; a new
     * high score is stored; the result panel shows both.
     */
    private void finishSong() {
        // The song is kept in a local variable before stopSong clears playing, which also makes
        // any later hit or miss callbacks be ignored.
        final ChordGameSong song = currentSong;
        stopSong();
        if (song == null) return;
        final int score = scoreCounter.getScore();
        final int maxScore = scoreCounter.getTotalScore();
        final float stars = StarRating.calculateStars(score, maxScore);
        // Only a strictly higher score counts: with a stored 500 and a score of 500, there is no
        // new high score and nothing changes.
        final boolean isHighscore = score > song.getHighScore();
        if (isHighscore) song.setHighScore(score);
        // The stored high score, new or unchanged, is saved together with this run's maximum.
        model.updateScores(song.getSongId(), song.getHighScore(), maxScore);
        final ChordGameSong next = nextSong(song);
        // With no next song this is false; otherwise it is true when the next song is locked by
        // the bundle or by ads.
        final boolean nextLocked = next != null && (next.isLockedByBundle() || next.isLockedByAds());
        lastResult = new ChordGameResult(song.getTitle(), score, stars, song.getHighScore(), isHighscore, nextLocked);
        analytics.logSongFinish(song, lastResult);
        final GameView v = view;
        if (v != null) {
            v.hideGreatLabel();
            v.hideHighlightGroup();
            v.hideStopButton();
            v.showChordInfo(lastResult);
        }
    }

    private ChordGameSong nextSong(ChordGameSong song) {
        final int index = songs.indexOf(song);
        // Gives null for the last song and for a song that is not in the loaded list.
        return index >= 0 && index + 1 < songs.size() ? songs.get(index + 1) : null;
    }

    private void stopSong() {
        if (songSubscription != null) {
            songSubscription.unsubscribe();
            songSubscription = null;
        }
        // Because of this guard, the cache clearing and the player call happen once per song.
        // currentSong is set before playing becomes true, so it is never null here.
        if (playing) {
            playing = false;
            model.clearCache();
            musicPlayer(currentSong).playSound(model.songTitle(currentSong));
            if (view != null) view.resetChordDeck();
        }
    }

    /**
     * How far the song's music has played, 0 to 1, for the stop button's ring.
     */
    @Override
    public float getProgress() {
        if (!playing || currentSong == null) return 0f;
        final String musicPath = model.songTitle(currentSong);
        final AudioEngine player = musicPlayer(currentSong);
        final float length = player.getDuration(musicPath);
        // Example: a position of 30 with a duration of 120 gives 0.25; a duration of zero or less
        // gives 0.
        return length > 0f ? player.getPosition(musicPath) / length : 0f;
    }

    @Override
    public void onNextClicked() {
        analytics.logNextClick();
        // With no current song, or when it is the last song, the click does nothing beyond the
        // log.
        final ChordGameSong next = currentSong != null ? nextSong(currentSong) : null;
        if (next != null) onSongRequested(next);
    }

    @Override
    public void onReplayClicked() {
        analytics.logRestartClick();
        // Replay calls startSong directly, so the lock and download checks of onSongRequested are
        // skipped.
        if (currentSong != null) startSong(currentSong);
    }

    @Override
    public void onListClicked() {
        analytics.logTrackListClick();
        // The result panel is closed before the reloaded list is shown.
        if (view != null) view.hideChordInfo();
        showSongList();
    }

    @Override
    public void onCloseClicked() {
        close();
    }

    @Override
    public void onShareClicked() {
        analytics.logSharingClick();
        // Sharing needs a result from a finished song; before the first finish it does nothing
        // beyond the log.
        if (view != null && lastResult != null) view.reportSongResult(lastResult);
    }

    @Override
    public void onWatchAdClicked() {
        // No ad is offered here; the click goes to the bundle offer instead.
        offerBundle(PurchaseSource.DIALOG_LOCKED_SONG);
    }
}
