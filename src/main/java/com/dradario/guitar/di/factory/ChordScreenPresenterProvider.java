/*
 * Builds the game presenter from seven injected providers: song repository, sound target, two
 * audio engines, analytics tracker, app config and app component. Each get() resolves every
 * provider once, in field order, and hands the values to GuitarModule.provideChordGamePresenter,
 * which creates a new GamePresenterImpl per call. Both audio engines share the AudioEngine type,
 * so only their position tells them apart. The internal and external providers must therefore
 * reach create() in that order.
 */
package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.audio.AudioEngine;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chordgame.presenter.GamePresenter;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.storage.AppComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChordScreenPresenterProvider implements Factory<GamePresenter> {

    private final GuitarModule module;

    private final Provider<SongRepository> songRepositoryProvider;

    private final Provider<SoundTarget> soundPlayerProvider;

    /**
     * Goes in as the third argument of provideChordGamePresenter. Swapping it with
     * externalMusicPlayerProvider still compiles, but it puts the external player in the internal
     * slot.
     */
    private final Provider<AudioEngine> internalMusicPlayerProvider;

    private final Provider<AudioEngine> externalMusicPlayerProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AppConfig> appConfigProvider;

    /**
     * Used only to reach getChordGame() while the presenter is built. The component itself is not
     * handed to GamePresenterImpl.
     */
    private final Provider<AppComponent> appComponentProvider;

    private ChordScreenPresenterProvider(

            GuitarModule module,

            Provider<SongRepository> songRepositoryProvider,

            Provider<SoundTarget> soundPlayerProvider,

            Provider<AudioEngine> internalMusicPlayerProvider,

            Provider<AudioEngine> externalMusicPlayerProvider,

            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AppConfig> appConfigProvider,

            Provider<AppComponent> appComponentProvider

    ) {
        // Null checks that apply only with assertions enabled. A null provider otherwise fails
        // later, in get().
        assert module != null;
        this.module = module;
        assert songRepositoryProvider != null;
        this.songRepositoryProvider = songRepositoryProvider;
        assert soundPlayerProvider != null;
        this.soundPlayerProvider = soundPlayerProvider;
        assert internalMusicPlayerProvider != null;
        this.internalMusicPlayerProvider = internalMusicPlayerProvider;
        assert externalMusicPlayerProvider != null;
        this.externalMusicPlayerProvider = externalMusicPlayerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;

        assert appComponentProvider != null;
        this.appComponentProvider = appComponentProvider;
    }

    @Override
    public GamePresenter get() {
        // The seven get() calls are evaluated left to right, so the song repository is resolved
        // before the audio engines. A null presenter would be turned into a NullPointerException
        // carrying the message shown.
        return Preconditions.checkNotNull(
                GuitarModule.provideChordGamePresenter(
                        songRepositoryProvider.get(),
                        soundPlayerProvider.get(),
                        internalMusicPlayerProvider.get(),
                        externalMusicPlayerProvider.get(),
                        analyticsTrackerProvider.get(),
                        appConfigProvider.get(),
                        appComponentProvider.get()

                ), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Parameters mirror the constructor one to one. Nothing is resolved here; the providers are
     * only stored.
     */
    public static Factory<GamePresenter> create(
            GuitarModule module,
            Provider<SongRepository> songRepositoryProvider,
            Provider<SoundTarget> soundPlayerProvider,
            Provider<AudioEngine> internalMusicPlayerProvider,
            Provider<AudioEngine> externalMusicPlayerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AppConfig> appConfigProvider,
            Provider<AppComponent> appComponentProvider

    ) {
        return new ChordScreenPresenterProvider(
                module,
                songRepositoryProvider,
                soundPlayerProvider,
                internalMusicPlayerProvider,
                externalMusicPlayerProvider,
                analyticsTrackerProvider,
                appConfigProvider,
                appComponentProvider

        );
    }
}
