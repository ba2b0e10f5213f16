/*
 * First screen: shows a background and logo and loads the general and guitar sounds after resume.
 * It opens the next screen once loading has signalled through initSubject and the purchase stream
 * has emitted, joining the two with combineLatest on the main thread. The promo initialisation
 * callbacks also open the next screen, through a posted runnable. Pausing resets the loading flags
 * and drops the subscription.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.bundle.PurchaseService;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.model.ImageModel;
import com.dradario.custoppromos.OnInitializedListener;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundManager;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.scheduler.MainThreadScheduler;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

public class SplashScreen extends BaseScreen implements OnInitializedListener {

    private final SoundManager resourceLoader;

    private TextureAsset logoAsset;

    private float elapsedTime;
    private boolean loadComplete;
    /**
     * Set by resume; render polls loading only while this is true.
     */
    private boolean resumed;

    Image logoImage;

    /**
     * BehaviorSubject keeps its last value, so a subscription made in a later show sees an earlier
     * true at once.
     */
    private BehaviorSubject<Boolean> initSubject;
    private Subscription initSubscription;

    public SplashScreen(GuitarGame game) {
        super(game, new GameViewport());
        resourceLoader = game.lifecycleListener;
        initSubject = BehaviorSubject.create();
    }

    @Override
    protected final void collectAssets(List<Asset> loader) {
        ImageModel bgImage = (ImageModel) layoutFile.getActor("bg");
        ImageModel logoImage = (ImageModel) layoutFile.getActor("logo");

        // Sources come from the bg and logo actors of the layout, under preloader/; texture is the
        // base field returned by getTextureLoader.
        texture = new TextureAsset(game.assetManager, "preloader/" + bgImage.getSource());
        logoAsset = new TextureAsset(game.assetManager, "preloader/" + logoImage.getSource());
        loader.add(texture);
        loader.add(logoAsset);
    }

    @Override
    public void resume() {
        super.resume();

        game.platform2.create(-3, null);

        resourceLoader.loadSounds(Asset.sfxDir + "general/");
        resourceLoader.loadSoundList(instrumentType, game.notesData.getFingerings());

        resumed = true;
        loadComplete = false;
        elapsedTime = 0;
    }

    @Override
    public void show() {
        Image bgImage = new Image(texture.get());
        logoImage = new Image(logoAsset.get());

        // Centred horizontally, bottom edge 20 units below the vertical centre: an 800 by 480
        // world and a 200-wide logo give (300, 220).
        logoImage.setPosition(
            (getScreenWidth() - logoImage.getWidth()) * 0.5f,
            getScreenHeight() * 0.5f - 20
        );

        stage.addActor(bgImage);
        stage.addActor(logoImage);

        PurchaseService purchases = (PurchaseService) Gdx.app;
        // combineLatest emits only after both sources have emitted at least once, then on every
        // later value of either.
        initSubscription = Observable.combineLatest(initSubject, purchases.observePurchased(), SecondArgFunc.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(OpenNextAction.create(this));
        // The purchase flag comes with the config, whose loading waits for this signal; the
        // splash gives it, so it moves on once the sounds and the config are in.
        purchases.observeCompletion().onNext(null);
    }

    @Override
    protected final void buildStage(Stage stage) {

    }

    @Override
    public void render(float delta) {
        super.render(delta);
        elapsedTime += delta;

        // keep the splash visible at least 2.5 seconds before polling the sound loading
        if (elapsedTime < 2.5f)
            return;

        if (!loadComplete && resumed) {
            // Polled once per frame until it reports done; true is then pushed only once, because
            // loadComplete stops further polling.
            loadComplete = resourceLoader.updateLoading();

            if (loadComplete) {
                initSubject.onNext(true);
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        loadComplete = false;
        resumed = false;

        // Unsubscribing keeps a late emission from switching screens while paused; show subscribes
        // again.
        if (initSubscription != null && !initSubscription.isUnsubscribed()) {
            initSubscription.unsubscribe();
            initSubscription = null;
        }
    }

    @Override
    public ScreenType screenType() {
        return ScreenType.SPLASH;
    }

    @Override
    public void onInitializeSuccessful() {
        scheduleOpenNext();
    }

    @Override
    public void onInitializeFailed() {
        scheduleOpenNext();
    }

    final void openNextScreen() {
        game.platform2.create(-4, null);

        // A stored initial screen is used once, cleared before switching, and its text must match
        // an enum constant name for valueOf.
        String initialScreen = appPrefs.getInitialScreen();
        if (initialScreen != null) {
            appPrefs.clearInitialScreen();
            game.screenRouter.showScreen(ScreenType.valueOf(initialScreen), false);
        } else {
            game.screenRouter.showScreen(ScreenType.MAIN_MENU, false);
        }
    }

    private void scheduleOpenNext() {
        // Posted so the screen switch runs on the render thread, not in the caller's thread.
        Gdx.app.postRunnable(OpenNextRunnable.create(this));
    }

}
