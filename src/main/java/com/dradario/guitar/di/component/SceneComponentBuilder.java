/*
 * Assembles the game's dependency graph by hand. build() passes the GameModule to initialize,
 * which turns it into nine root providers, each made by a di.factory class from the module and
 * from roots made before it. Each plus method takes one screen's module and builds that screen's
 * providers on top of the roots. It wraps them in a members injector and returns a one-method
 * component whose inject hands the screen to that injector. The chord game's graph is the largest,
 * so an inner class builds it in its constructor.
 */
package com.dradario.guitar.di.component;

import com.badlogic.gdx.assets.AssetManager;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.AudioEngine;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chordgame.presenter.ChordsGameView;
import com.dradario.guitar.chordgame.presenter.ChordsModel;
import com.dradario.guitar.chordgame.presenter.ChordsPresenter;
import com.dradario.guitar.chordgame.presenter.ChordsPresenterInjector;
import com.dradario.guitar.chordgame.presenter.GamePresenter;
import com.dradario.guitar.chordgame.presenter.SongRepository;
import com.dradario.guitar.chordgame.tutorial.CardCarouselMembersInjector;
import com.dradario.guitar.chordgame.tutorial.LessonRepository;
import com.dradario.guitar.chordgame.tutorial.ResultView;
import com.dradario.guitar.chordgame.tutorial.TutorialHandView;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.di.factory.AssetLoaderFactory;
import com.dradario.guitar.di.factory.AssetManagerFactory;
import com.dradario.guitar.di.factory.BusFactory;
import com.dradario.guitar.di.factory.ChordRepoProvider;
import com.dradario.guitar.di.factory.ChordScreenModelProvider;
import com.dradario.guitar.di.factory.ChordScreenPresenterProvider;
import com.dradario.guitar.di.factory.ChordsSourceProvider;
import com.dradario.guitar.di.factory.CoreFactory;
import com.dradario.guitar.di.factory.EmptyChordSourceProvider;
import com.dradario.guitar.di.factory.ExternalMusicPlayerProvider;
import com.dradario.guitar.di.factory.GameFactory;
import com.dradario.guitar.di.factory.GameModule;
import com.dradario.guitar.di.factory.GameScreenFactory;
import com.dradario.guitar.di.factory.GameStateFactory;
import com.dradario.guitar.di.factory.GsonFactory;
import com.dradario.guitar.di.factory.GuitarModule;
import com.dradario.guitar.di.factory.InternalMusicPlayerProvider;
import com.dradario.guitar.di.factory.MainScreenResolverFactory;
import com.dradario.guitar.di.factory.PlatformResolverFactory;
import com.dradario.guitar.di.factory.RemotePacksSourceProvider;
import com.dradario.guitar.di.factory.ResolverModule;
import com.dradario.guitar.di.factory.ResultScreenFactory;
import com.dradario.guitar.di.factory.ScreenControllerFactory;
import com.dradario.guitar.di.factory.ScreenModule;
import com.dradario.guitar.di.factory.SessionFactory;
import com.dradario.guitar.di.factory.SettingsFactory;
import com.dradario.guitar.di.factory.SongDatabaseProvider;
import com.dradario.guitar.di.factory.SongScreenModelProvider;
import com.dradario.guitar.di.module.ChooseGuitarModule;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.l.c.menu.MenuPresenter;
import com.dradario.guitar.l.c.menu.MenuPresenterFactory;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.guitar.l.c.menu.MenuViewInjector;
import com.dradario.guitar.practice.presenter.PracticeView;
import com.dradario.guitar.practice.presenter.PresenterInjector;
import com.dradario.guitar.practice.presenter.SoloModeScreen;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.screen2.ChooseGuitarScreen;
import com.dradario.guitar.screen2.ProviderFieldInjector;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.viewmode.pojo.GamePackIndexPojo;
import com.google.gson.Gson;

import java.util.List;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The SceneComponent over GameModule, wired by hand from the factories in di.factory the way
 * Dagger's generated component would be: builder().gameModule(module).build(). Nothing is scoped:
 * each injection gets new presenters and controllers.
 */
public final class SceneComponentBuilder implements SceneComponent {
    /**
     * Root of the graph: five of the other root providers are built from gameModule plus this one.
     */
    private Provider<GuitarGame> gameProvider;
    /**
     * Feeds the bundle provider, the solo screen's view, the song database and the game presenter.
     */
    private Provider<AppComponent> platformProvider;
    private Provider<AppPreferences> settingsProvider;
    private Provider<AnalyticsTracker> busProvider;
    private Provider<AssetManager> assetManagerProvider;
    private Provider<AppConfig> configProvider;
    private Provider<SoundTarget> soundTargetProvider;
    private Provider<Gson> gsonProvider;
    /**
     * Built last from four other roots. The choose-guitar, menu and chord game injectors and the
     * song repository all take it.
     */
    private Provider<BundlePurchaseController> bundleProvider;

    /**
     * Only build() calls this, after it has checked that the module is set.
     */
    private SceneComponentBuilder(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: every field is null until assigned, so each provider must be built after the
     * ones passed into it. That is why bundleProvider, which takes four of them, comes last.
     */
    private void initialize(Builder builder) {
        GameModule gameModule = builder.gameModule;
        this.gameProvider = GameFactory.create(gameModule);
        this.platformProvider = PlatformResolverFactory.create(gameModule, gameProvider);
        this.settingsProvider = GameStateFactory.create(gameModule, gameProvider);
        this.busProvider = BusFactory.create(gameModule);
        this.assetManagerProvider = AssetManagerFactory.create(gameModule, gameProvider);
        this.configProvider = CoreFactory.create(gameModule, gameProvider);
        this.soundTargetProvider = SettingsFactory.create(gameModule, gameProvider);
        this.gsonProvider = GsonFactory.create(gameModule);
        this.bundleProvider = AssetLoaderFactory.create(gameModule, platformProvider, settingsProvider, busProvider,
                assetManagerProvider);
    }

    @Override
    public ChooseGuitarComponent plus(ChooseGuitarModule module) {
        // A null module throws NullPointerException before anything is built.
        Preconditions.checkNotNull(module);
        // Made once per plus call and reused for every screen injected through the returned
        // component.
        final MembersInjector<ChooseGuitarScreen> injector = ProviderFieldInjector.create(bundleProvider);
        return new ChooseGuitarComponent() {
            @Override
            public void inject(ChooseGuitarScreen screen) {
                injector.injectMembers(screen);
            }
        };
    }

    @Override
    public MenuComponent plus(ResolverModule module) {
        // One resolver provider feeds both the presenter provider and the screen's injector.
        final Provider<MenuResolver> resolverProvider = MainScreenResolverFactory.create(
                Preconditions.checkNotNull(module), gameProvider);
        final Provider<MenuPresenter> presenterProvider = MenuPresenterFactory.create(settingsProvider,
                resolverProvider, busProvider);
        final MembersInjector<MainMenuScreen> injector = MenuViewInjector.create(resolverProvider, presenterProvider,
                bundleProvider);
        return new MenuComponent() {
            @Override
            public void inject(MainMenuScreen screen) {
                // Fills the given screen's fields using the injector and providers built when this
                // component was made.
                injector.injectMembers(screen);
            }
        };
    }

    @Override
    public SoloComponent plus(ScreenModule module) {
        Preconditions.checkNotNull(module);
        // Each get() calls ScreenModule.providePracticeView with values pulled from five providers
        // at that moment, reading the game's notesData then rather than when plus runs.
        final Provider<PracticeView> presenterProvider = () -> ScreenModule.providePracticeView(platformProvider.get(),
                gameProvider.get().notesData, configProvider.get(), settingsProvider.get(), soundTargetProvider.get());
        final MembersInjector<SoloModeScreen> injector = PresenterInjector.create(presenterProvider);
        return new SoloComponent() {
            @Override
            public void inject(SoloModeScreen screen) {
                injector.injectMembers(screen);
            }
        };
    }

    @Override
    public ChordsComponent plus(GuitarModule module) {
        // The null check runs first, so a null module fails before the inner constructor creates
        // any provider.
        return new ChordsComponentImpl(Preconditions.checkNotNull(module));
    }

    /**
     * The chord game's graph over GuitarModule, in the order of the factories' dependencies.
     */
    private final class ChordsComponentImpl implements ChordsComponent {
        /**
         * Both injectors are built once in the constructor and reused by every inject call on this
         * component.
         */
        private final MembersInjector<ChordsGameView> viewInjector;
        private final MembersInjector<TutorialHandView> tutorialInjector;

        private ChordsComponentImpl(GuitarModule module) {
            // chordsSource, strummingRepo and chordRepo are each handed to several factories
            // below, so they're made first.
            Provider<ChordSource<List<Chord>>> chordsSource = ChordsSourceProvider.create(module, gameProvider);
            Provider<ChordSource<Chord>> emptyChordSource = EmptyChordSourceProvider.create(module, gameProvider);
            Provider<Repository<StrummingPlayer>> strummingRepo = ScreenControllerFactory.create(module, gameProvider);
            Provider<Repository<Chord>> chordRepo = ChordRepoProvider.create(module, gameProvider);
            // The presenter comes after the model because SessionFactory takes the model provider.
            Provider<ChordsModel> chordsModel = ChordScreenModelProvider.create(module, chordsSource, emptyChordSource,
                    strummingRepo, settingsProvider);
            Provider<ChordsPresenter> chordsPresenter = SessionFactory.create(module, chordsModel, soundTargetProvider,
                    busProvider);
            // Needed by both the song repository and the lesson repository.
            Provider<ChordModeSongDao> songDatabase = SongDatabaseProvider.create(module, platformProvider);
            Provider<ChordSource<GamePackIndexPojo>> packsSource = RemotePacksSourceProvider.create(module, gsonProvider);
            Provider<SongRepository> songRepository = SongScreenModelProvider.create(module, songDatabase, chordsSource,
                    packsSource, chordRepo, strummingRepo, settingsProvider, configProvider, bundleProvider);
            Provider<AudioEngine> internalPlayer = InternalMusicPlayerProvider.create(module, gameProvider);
            Provider<AudioEngine> externalPlayer = ExternalMusicPlayerProvider.create(module, gameProvider);
            // internalPlayer and externalPlayer are both Provider<AudioEngine>, so swapping them
            // would still compile. Their order has to match the factory's parameters by hand.
            Provider<GamePresenter> gamePresenter = ChordScreenPresenterProvider.create(module, songRepository,
                    soundTargetProvider, internalPlayer, externalPlayer, busProvider, configProvider, platformProvider);
            Provider<LessonRepository> lessonRepository = GameScreenFactory.create(module, songDatabase, chordsSource,
                    chordRepo, strummingRepo, settingsProvider);
            // The result view depends on the lesson repository, so it is built after it.
            Provider<ResultView> resultView = ResultScreenFactory.create(module, lessonRepository, busProvider,
                    configProvider);
            // The game view gets both presenters and the bundle provider; the tutorial view gets
            // only the result view.
            this.viewInjector = ChordsPresenterInjector.create(chordsPresenter, gamePresenter, bundleProvider);
            this.tutorialInjector = CardCarouselMembersInjector.create(resultView);
        }

        @Override
        public void inject(ChordsGameView view) {
            viewInjector.injectMembers(view);
        }

        @Override
        public void inject(TutorialHandView view) {
            tutorialInjector.injectMembers(view);
        }
    }

    public static final class Builder {
        private GameModule gameModule;

        private Builder() {
        }

        /**
         * A null module fails here at the call, not later in build().
         */
        public Builder gameModule(GameModule gameModule) {
            this.gameModule = Preconditions.checkNotNull(gameModule);
            return this;
        }

        public SceneComponent build() {
            // Reached only when gameModule(...) was never called, since the setter already rejects
            // null.
            if (gameModule == null) {
                throw new IllegalStateException(GameModule.class.getCanonicalName() + " must be set");
            }
            // All roots are created here. A screen's own providers wait until its plus method is
            // called.
            return new SceneComponentBuilder(this);
        }
    }
}
