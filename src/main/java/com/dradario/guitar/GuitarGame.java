/*
 * libGDX game root for the guitar app. create builds the preferences, sound, repositories and
 * ScreenRouter and pushes the splash screen. The first resume, forced at the end of create, copies
 * saved chords and chord sets from preferences into the repositories and fingering data.
 * ScreenRouter drives screen changes through setScreen for an instant switch or swapScreen for a
 * faded one. Both run pause, hide and dispose on the outgoing screen, and resume, show and resize
 * on the incoming one.
 */
package com.dradario.guitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.GameApp;
import com.dradario.core.StageScreen;
import com.dradario.core.prefs.AppConfig;
import com.dradario.core.util.Logger2;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;
import com.dradario.guitar.audio.SoundManager;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.di.component.SceneComponent;
import com.dradario.guitar.di.component.SceneComponentBuilder;
import com.dradario.guitar.di.factory.GameModule;
import com.dradario.guitar.screen.DefaultScreenFactory;
import com.dradario.guitar.screen.ScreenFactory;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.repository.storage.JsonChordGroupRepository;
import com.dradario.guitar.repository.storage.JsonStrumPatternRepository;
import com.dradario.guitar.repository.storage.SqlRepository;
import com.dradario.guitar.support.FingeringResolver;
import com.dradario.realguitar.BuildConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GuitarGame extends GameApp {
    /**
     * World size of the last laid-out screen (set by BaseScreen from its layout). The design size
     * is GameApp.width/height.
     */
    public static float worldWidth = 1136f;
    public static float worldHeight = 640f;

    public AppComponent platform2;
    public ScreenRouter screenRouter;
    private SceneComponent sceneComponent;

    public SoundManager lifecycleListener;
    public AssetManager assets;
    private ChordDao preloadSource;

    private final AtomicBoolean ready;

    public SqlRepository chordsStore;
    public JsonStrumPatternRepository fightList;
    public JsonChordGroupRepository savedChords;

    public AppPreferences settings;

    public FingeringResolver notesData;
    /**
     * Set in create and cleared by the first resume, so the saved-chords load runs once per
     * create.
     */
    private boolean pendingResume;
    private final Vector2 origin;

    public GuitarGame(AppComponent platform, AppConfig config) {
        super(platform, config, 1136f, 640f);
        // Replaces the value that GuitarApplication's static block set, so debug builds log
        // through Logger2.
        Logger2.enabled = BuildConfig.DEBUG;
        this.platform2 = platform;
        this.origin = new Vector2(0f, 0f);
        this.preloadSource = new ChordDao(platform.getConnectionProvider());
        this.ready = new AtomicBoolean(false);
    }

    @Override
    public final void create() {
        super.create();
        this.pendingResume = true;

        // packageName gives com.dradario.realguitar for a paid build and com.dradario.guitar for a
        // free one.
        this.settings = new AppPreferences(this.resourceManager, packageName(!BuildConfig.PAID));
        this.settings.setAppVersion(BuildConfig.VERSION_CODE);

        // Only a start count of exactly 1 sets the new-user flag; other counts leave it as it is.
        if (this.settings.getStartCount() == 1) {
            this.settings.setNewUser(true);
        }

        // An age event is sent only when this check returns true and the bucket is non-null and
        // marked before; a bucket of 3 would send day_3.
        if (this.settings.checkAndSetPromoInstallDate()) {
            String dayAgeBucket = this.settings.getPromoAgeBucket();
            if (dayAgeBucket != null && this.settings.wasMarkedBefore(dayAgeBucket)) {
                AnalystBuilder.getInstance().sendEvent("day_" + dayAgeBucket);
            }
        }

        // From here resourceManager is the AppPreferences instance, which resume casts back.
        this.resourceManager = this.settings;
        // The sound manager uses the inherited assetManager; assets is a separate manager that
        // reads external files.
        this.lifecycleListener = new SoundManager(this.assetManager);
        this.assets = new AssetManager(new ExternalFileHandleResolver());
        Gdx.app.addLifecycleListener(this.lifecycleListener);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);

        int guitarSize = this.settings.getGuitar().getStringCount();
        this.notesData = new FingeringResolver("data/notes_guitar.json");
        this.chordsStore = new SqlRepository(this.preloadSource, this.notesData);
        this.savedChords = new JsonChordGroupRepository("data/saved_chords.json", guitarSize, this.notesData);
        this.fightList = new JsonStrumPatternRepository("data/fight_list.json", guitarSize);

        ScreenFactory screenFactory = new DefaultScreenFactory(this, this.platform2);
        this.screenRouter = new ScreenRouter(this, this.settings, screenFactory);
        this.screenRouter.pushScreen(ScreenType.SPLASH, false);

        this.sceneComponent = SceneComponentBuilder.builder().gameModule(new GameModule(this)).build();

        this.ready.set(true);
        // libGDX's Android backend skips the first resume, so the saved chords are loaded here.
        resume();
    }

    @Override
    public final void resume() {
        // On the first call after create, non-empty saved lists replace the repository contents
        // and get fingerings applied; null or empty lists are skipped.
        if (this.pendingResume) {
            final AppPreferences prefs = (AppPreferences) this.resourceManager;
            List<Chord> guitarGrid = prefs.getAddedChords();
            if (guitarGrid != null) {
                if (guitarGrid.size() > 0) {
                    this.chordsStore.setCurrentVoicings(guitarGrid);
                    this.notesData.applyFingersToAll(guitarGrid);
                }
            }

            List<ChordSet> userChords = prefs.getAddedSets();
            if (userChords != null) {
                if (userChords.size() > 0) {
                    this.savedChords.setGroups(userChords);
                    this.notesData.applyFingersToSets(userChords);
                }
            }

            this.pendingResume = Boolean.FALSE;
        }

        super.resume();
    }

    @Override
    public final void pause() {
        super.pause();

        // Forces the stage root fully opaque, so a screen paused mid-fade is not left partly
        // transparent.
        if (this.screen instanceof StageScreen) {
            ((StageScreen) this.screen).getStage().getRoot().getColor().a = 1f;
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
        this.lifecycleListener.dispose();
        this.assets.dispose();
    }

    /**
     * With both screens, the old stage plays out and then ScreenSwapRunnable brings in the new one
     * with in. With only the old screen, it is torn down and screen becomes null. With only the
     * new one, it comes up at once and in is not played. At least one must be non-null, and an old
     * screen must be a StageScreen.
     */
    final void swapScreen(final StageScreen newScreen, Action out, Action in) {
        final Screen oldScreen = this.screen;
        if (oldScreen != null) {
            if (newScreen != null) {
                final Stage stage = ((StageScreen) oldScreen).getStage();
                stage.addAction(Actions.sequence(out, Actions.run(ScreenSwapRunnable.of(this, oldScreen, newScreen, in))));
            } else {
                // full dispose
                oldScreen.pause();
                oldScreen.hide();
                oldScreen.dispose();
                this.screen = null;
            }
        } else {
            newScreen.resume();
            newScreen.show();
            newScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            this.screen = newScreen;
        }
    }

    public final StageScreen getGameScreen() {
        // The current screen must be a StageScreen or null; any other Screen type throws
        // ClassCastException.
        return (StageScreen) super.getScreen();
    }

    @Override
    public final void setScreen(Screen newScreen) {
        Screen oldScreen = this.screen;

        if (oldScreen != null) {
            oldScreen.pause();
            oldScreen.hide();
            oldScreen.dispose();
        }
        if (newScreen != null) {
            newScreen.resume();
            newScreen.show();
            newScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        this.screen = newScreen;
    }

    /**
     * The free flag picks "com.dradario.guitar", otherwise "com.dradario.realguitar".
     */
    private static String packageName(boolean free) {
        return free ? "com.dradario.guitar" : "com.dradario.realguitar";
    }

    @Override
    public final String getTitle() {
        return packageName(!BuildConfig.PAID);
    }

    public static void sendPromoEvent(PromoEvent event) {
        // The event is dropped silently unless the running application object also implements
        // PromoOnEventListener.
        if (Gdx.app instanceof PromoOnEventListener)
            ((PromoOnEventListener) Gdx.app).onEvent(event);
    }

    public final SceneComponent getSceneComponent() {
        return this.sceneComponent;
    }
}
