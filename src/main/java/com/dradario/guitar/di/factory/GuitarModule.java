/*
 * Holds the static construction recipes that the factory classes call from their get() methods.
 * Most methods build a fresh implementation object from their arguments. provideChordRepo and
 * provideStrummingRepo instead hand back fields of the game directly, returning whatever instance
 * the game holds at that moment. No method reads or writes state between calls.
 */
package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.AudioEngine;
import com.dradario.guitar.audio.MusicPlayer;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.json.GsonParser;
import com.dradario.guitar.json.UrlReaderSource;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.dradario.guitar.chordprovider.ChordListProvider;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chordprovider.EmptyChordProvider;
import com.dradario.guitar.chordprovider.PackIndexProvider;
import com.dradario.guitar.chordgame.presenter.ChordsModel;
import com.dradario.guitar.chordgame.presenter.ChordsModelImpl;
import com.dradario.guitar.chordgame.presenter.ChordsPresenter;
import com.dradario.guitar.chordgame.presenter.ChordsPresenterImpl;
import com.dradario.guitar.chordgame.presenter.GamePresenter;
import com.dradario.guitar.screens.chords.mvp.GamePresenterImpl;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.chordgame.presenter.SongRepositoryImpl;
import com.dradario.guitar.chordgame.tutorial.ChordGameModelImpl;
import com.dradario.guitar.chordgame.tutorial.LessonRepository;
import com.dradario.guitar.chordgame.tutorial.ResultView;
import com.dradario.guitar.chordgame.tutorial.TutorialPresenter;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.bundle.BundlePurchaseController;
import com.google.gson.Gson;

import java.util.List;

public final class GuitarModule {

    /**
     * A single ModuleHolder, created once when GuitarModule is loaded, through ModuleHolder's
     * public byte-taking constructor.
     */
    public static final ModuleHolder holder = new ModuleHolder((byte) 0);

    public static ChordsModel provideChordsModel(
            ChordSource<List<Chord>> chordsSource,
            ChordSource<Chord> emptyChordSource,
            Repository<StrummingPlayer> strummingRepo,
            AppPreferences settings
    ) {
        // Arguments pass through in parameter order. A new ChordsModelImpl is created on every
        // call.
        return new ChordsModelImpl(chordsSource, emptyChordSource, strummingRepo, settings);
    }

    /**
     * Both chord sources wrap game.chordsStore, so the list source and the empty-chord source read
     * from the same repository.
     */
    public static ChordSource<List<Chord>> provideChordsSource(GuitarGame game) {
        return new ChordListProvider(game.chordsStore);
    }

    public static ChordSource<Chord> provideEmptyChordSource(GuitarGame game) {
        return new EmptyChordProvider(game.chordsStore);
    }

    public static Repository<StrummingPlayer> provideStrummingRepo(GuitarGame game) {
        // Returns the game's field itself rather than a new object, so callers given the same game
        // share one strumming repository. A later reassignment of fightList is seen only by
        // callers that ask again.
        return game.fightList;
    }

    public static ChordsPresenter provideChordsPresenter(
            ChordsModel model,
            SoundTarget player,
            AnalyticsTracker analyst
    ) {
        // Builds a ChordsPresenterImpl from the model, sound target and tracker, in the order
        // received.
        return new ChordsPresenterImpl(model, player, analyst);
    }

    public static GamePresenter provideChordGamePresenter(
            SongRepository model,
            SoundTarget soundPlayer,
            AudioEngine internalMusicPlayer,
            AudioEngine externalMusicPlayer,
            AnalyticsTracker analyst,
            AppConfig appConfig,
            AppComponent resolver
    ) {
        // The order differs from this method's parameters: appConfig and the chord game come
        // before analyst in the GamePresenterImpl constructor. resolver is reduced to the single
        // value getChordGame() returns at build time.
        return new GamePresenterImpl(model, soundPlayer, internalMusicPlayer, externalMusicPlayer, appConfig,
                resolver.getChordGame(), analyst);
    }

    public static SongRepository provideSongRepository(
            ChordModeSongDao songDatabase,
            ChordSource<List<Chord>> chordsSource,
            ChordSource<GamePackIndexPojo> packsSource,
            Repository<Chord> chordRepo,
            Repository<StrummingPlayer> strummingRepo,
            AppPreferences settings,
            AppConfig config,
            BundlePurchaseController bundleResolver
    ) {
        // The eight arguments go to SongRepositoryImpl in exactly the order received. chordsSource
        // and chordRepo are separate parameters even though the shown factories derive both from a
        // game's chordsStore.
        return new SongRepositoryImpl(songDatabase, chordsSource, packsSource, chordRepo, strummingRepo, settings, config, bundleResolver);
    }

    public static ResultView provideResultView(
            LessonRepository model,
            AnalyticsTracker analyst,
            AppConfig appConfig
    ) {
        // Builds a TutorialPresenter and exposes it only as a ResultView.
        return new TutorialPresenter(model, analyst, appConfig);
    }

    public static LessonRepository provideLessonRepository(
            ChordModeSongDao songDatabase,
            ChordSource<List<Chord>> chordsSource,
            Repository<Chord> chordRepo,
            Repository<StrummingPlayer> strummingRepo,
            AppPreferences settings
    ) {
        // Takes the same song DAO, chord, strumming and settings inputs as provideSongRepository,
        // but no pack source, config or purchase controller.
        return new ChordGameModelImpl(songDatabase, chordsSource, chordRepo, strummingRepo, settings);
    }

    /**
     * Each call creates a new MusicPlayer over the bundled asset manager. The external variant
     * below differs only in using game.assets.
     */
    public static AudioEngine provideInternalMusicPlayer(
            GuitarGame game
    ) {
        return new MusicPlayer(game.assetManager);
    }

    public static AudioEngine provideExternalMusicPlayer(
            GuitarGame game
    ) {
        return new MusicPlayer(game.assets);
    }

    public static Repository<Chord> provideChordRepo(
            GuitarGame game
    ) {
        // Returns the game's repository reference itself, so every call with the same game yields
        // the same object.
        return game.chordsStore;
    }

    public static ChordModeSongDao provideSongDatabase(
            AppComponent resolver
    ) {
        // Builds a new DAO per call from the connection provider the component returns at that
        // moment.
        return new ChordModeSongDao(resolver.getConnectionProvider());
    }

    /**
     * Each call builds a new reader and parser. The system property "packs.index.url" replaces the
     * address (e.g. a local server for a run).
     */
    public static ChordSource<GamePackIndexPojo> provideRemotePacksSource(
            Gson gson
    ) {
        // The property is read when this method runs, so changing it afterwards does not affect
        // sources already built. With no property set, the built-in default address is used.
        return new PackIndexProvider(
                new UrlReaderSource(System.getProperty("packs.index.url", "https://packs.example/v2/")),
                new GsonParser<>(gson)
        );
    }

}
