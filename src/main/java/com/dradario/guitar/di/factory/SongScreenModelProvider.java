/*
 * Builds a SongRepository from eight injected providers: song DAO, chord-list source, pack-index
 * source, chord repository, strumming repository, preferences, app config and bundle purchase
 * controller. On each get(), every provider is resolved once, in that order. The results go to
 * GuitarModule.provideSongRepository, which returns a new SongRepositoryImpl. In the shown
 * factories, the chord-list source and the chord repository both come from a game's chordsStore,
 * through separate provider chains.
 */
package com.dradario.guitar.di.factory;

import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.bundle.BundlePurchaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class SongScreenModelProvider implements Factory<SongRepository> {


    private final GuitarModule module;
    /**
     * Each dependency is held as a provider rather than a value, so every get() call resolves it
     * afresh.
     */
    private final Provider<ChordModeSongDao> songDatabaseProvider;
    private final Provider<ChordSource<List<Chord>>> chordsSourceProvider;
    /**
     * With the shown module method, each resolution builds a new URL reader and Gson parser.
     */
    private final Provider<ChordSource<GamePackIndexPojo>> packsSourceProvider;
    private final Provider<Repository<Chord>> chordRepoProvider;
    private final Provider<Repository<StrummingPlayer>> strummingRepoProvider;
    private final Provider<AppPreferences> settingsProvider;
    private final Provider<AppConfig> configProvider;
    private final Provider<BundlePurchaseController> bundleResolverProvider;

    private SongScreenModelProvider(
            GuitarModule module,
            Provider<ChordModeSongDao> songDatabaseProvider,
            Provider<ChordSource<List<Chord>>> chordsSourceProvider,
            Provider<ChordSource<GamePackIndexPojo>> packsSourceProvider,
            Provider<Repository<Chord>> chordRepoProvider,
            Provider<Repository<StrummingPlayer>> strummingRepoProvider,
            Provider<AppPreferences> settingsProvider,
            Provider<AppConfig> configProvider,
            Provider<BundlePurchaseController> bundleResolverProvider
    ) {
        // Null checks that apply only with assertions enabled. Otherwise a null provider surfaces
        // as a NullPointerException at the first get().
        assert module != null;
        this.module = module;
        assert songDatabaseProvider != null;
        this.songDatabaseProvider = songDatabaseProvider;
        assert chordsSourceProvider != null;
        this.chordsSourceProvider = chordsSourceProvider;
        assert packsSourceProvider != null;
        this.packsSourceProvider = packsSourceProvider;
        assert chordRepoProvider != null;
        this.chordRepoProvider = chordRepoProvider;
        assert strummingRepoProvider != null;
        this.strummingRepoProvider = strummingRepoProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert bundleResolverProvider != null;
        this.bundleResolverProvider = bundleResolverProvider;
    }

    @Override
    public SongRepository get() {
        // Argument order must match provideSongRepository's parameter list. Every argument here
        // has a distinct type, including the generic arguments, so a misordered call fails to
        // compile. checkNotNull turns a null result into a NullPointerException with this message.
        return Preconditions.checkNotNull(
                GuitarModule.provideSongRepository(
                        songDatabaseProvider.get(),
                        chordsSourceProvider.get(),
                        packsSourceProvider.get(),
                        chordRepoProvider.get(),
                        strummingRepoProvider.get(),
                        settingsProvider.get(),
                        configProvider.get(),
                        bundleResolverProvider.get()
                ), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Only stores the providers. The first dependency resolution happens at the first get().
     */
    public static Factory<SongRepository> create(
            GuitarModule module,
            Provider<ChordModeSongDao> songDatabaseProvider,
            Provider<ChordSource<List<Chord>>> chordsSourceProvider,
            Provider<ChordSource<GamePackIndexPojo>> packsSourceProvider,
            Provider<Repository<Chord>> chordRepoProvider, Provider<Repository<StrummingPlayer>> strummingRepoProvider,
            Provider<AppPreferences> settingsProvider,
            Provider<AppConfig> configProvider,
            Provider<BundlePurchaseController> bundleResolverProvider
    ) {
        return new SongScreenModelProvider(
                module,
                songDatabaseProvider,
                chordsSourceProvider,
                packsSourceProvider,
                chordRepoProvider,
                strummingRepoProvider,
                settingsProvider,
                configProvider,
                bundleResolverProvider
        );
    }

}
