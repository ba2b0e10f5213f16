/*
 * Builds the screen where the user picks a guitar from a carousel. buildStage reads the textures,
 * atlas, font and shader created in collectAssets, so those assets must be loaded first. The stage
 * holds a tiled background, settings and more-apps buttons, a label banner, an optional unlock
 * button and bundle label, and a carousel of every GuitarType with native ads inserted among them.
 * A ValueBroadcaster holds the current selection: CarouselListener delivers centered items to it,
 * and its listeners update the banner, save the chosen guitar and reload sounds. Lock and
 * bundle-only flags are set on the GuitarType constants from preferences before the carousel cards
 * are built.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.bundle.Resettable;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.asset.resource.FontAsset;
import com.dradario.core.features.nativeads.NativeAdImageView;
import com.dradario.core.features.nativeads.NativeAdItem;
import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.core.features.nativeads.NativeAdsSorter;
import com.dradario.core.features.nativeads.PositionedItem;
import com.dradario.core.io.NativeAdsCache;
import com.dradario.core.carousel.Carousel;
import com.dradario.core.carousel.CarouselItem;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.di.module.ChooseGuitarModule;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.GuitarTypeParser;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.fretboard2.BannerStyle;
import com.dradario.guitar.ui.badge.BadgeCounter;
import com.dradario.guitar.fretboard3.DrawableStack;
import com.dradario.guitar.shop.product.ProductButton;
import com.dradario.guitar.shop.product.ProductCard;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.moreapps.RegionDrawableKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class ChooseGuitarScreen extends BaseScreen implements Resettable {
    /**
     * Holds the selected carousel item. buildStage uses its value's position to choose which card
     * the carousel centers first.
     */
    final ValueBroadcaster selectionModel = new ValueBroadcaster();
    final CarouselListener carouselListener;
    private final ImageModel bgTop;
    private final ImageModel bgCenterDescriptor;
    /**
     * Filled by the injection at the end of the constructor. CarouselListener uses it to offer the
     * bundle when a bundle-only guitar is clicked.
     */
    @Inject BundlePurchaseController chooser;
    /**
     * Stays null when no bundle is offered (premium or already purchased). CarouselListener checks
     * for null before using it.
     */
    Actor bundleLabelImage;
    private FontAsset labelFont;
    private TextureAsset chooseBgAsset;
    /**
     * Created only for new users who are offered the bundle. Otherwise it stays null, and showing
     * or hiding it does nothing.
     */
    private Actor unlockButtonActor;

    public ChooseGuitarScreen(GuitarGame game) {
        super(game, new GameViewport());
        // The selection starts as the instrument the screen was opened with, so the first build
        // can center that guitar.
        selectionModel.setValueQuietly(instrumentType);
        selectionModel.deliver(instrumentType);
        carouselListener = new CarouselListener(this, selectionModel);
        bgTop = (ImageModel) layoutFile.getActor("bgTop");
        bgCenterDescriptor = (ImageModel) layoutFile.getActor("bgCenter");
        // Injection runs last, so the chooser is still null during the lines above.
        game.getSceneComponent().plus(new ChooseGuitarModule()).inject(this);
    }

    @Override
    protected void collectAssets(List<Asset> assets) {
        AssetManager assetManager = game.assetManager;
        // The top background comes from the chords_find folder, while every other asset path uses
        // choose_guitar. Both paths add the source names stored in the layout.
        texture = new TextureAsset(assetManager, "chords_find/" + bgTop.getSource());
        atlas = new AtlasAsset(assetManager, "choose_guitar/atlas");
        chooseBgAsset = new TextureAsset(assetManager, "choose_guitar/" + bgCenterDescriptor.getSource());
        labelFont = new FontAsset("roboto_32_df");
        shader = new DistanceFieldShaderAsset();

        assets.add(texture);
        assets.add(atlas);
        assets.add(chooseBgAsset);
        assets.add(labelFont);
        assets.add(shader);
    }

    @Override
    protected void init() {
        super.init();
        AnalystBuilder.get().logEvent("settings_guitars", true);
    }

    @Override
    protected void buildStage(Stage stage) {
        // Clears listeners left from an earlier build, so each listener added below is registered
        // only once.
        selectionModel.clearListeners();

        GroupModel bg = (GroupModel) layoutFile.getActor("bg");
        ImageModel bgCenter = (ImageModel) layoutFile.getActor("bgCenter");

        final float bgWidth = bg.getWidth();
        final float bgHeight = bg.getHeight();

        TextureRegion bumps = new TextureRegion(chooseBgAsset.get());
        TextureRegion bumpTop = new TextureRegion(texture.get());
        TextureRegion bumpBottom = new TextureRegion(bumpTop);
        // Flipping both axes turns the top bump upside down, so one texture serves as both the top
        // and bottom edges.
        bumpBottom.flip(true, true);
        Drawable bumpTopDrawable = new TextureRegionDrawable(bumpTop);
        Drawable bumpBottomDrawable = new TextureRegionDrawable(bumpBottom);
        // Tiles from the top edge downward, one column beyond the rounded count. Example: width
        // 1080 and a 256×256 region give round(4.22)+1 = 5 columns. Height 700 gives round(2.73) =
        // 3 rows; if bgCenter is 800 tall, 3×256 = 768 is less than 800, so a fourth row is added.
        // The last row may extend below y.
        TiledDrawable bumpsDrawable = new TiledDrawable(bumps) {
            @Override
            public void draw(Batch batch, float x, float y, float width, float height) {
                float regionWidth = bumps.getRegionWidth();
                float regionHeight = bumps.getRegionHeight();
                int patchW = Math.round(width / regionWidth) + 1;
                int patchH = Math.round(height / regionHeight);
                if(regionHeight * patchH < bgCenter.getHeight()) {
                    patchH++;
                }

                for(int py = 0; py < patchH; py++) {
                    for(int px = 0; px < patchW; px++) {
                        batch.draw(bumps, x + px * regionWidth, y + height - (py + 1) * regionHeight);
                    }
                }
            }
        };
        bumpsDrawable.setMinWidth(bgCenter.getWidth());
        bumpsDrawable.setMinHeight(bgCenter.getHeight());
        // Draws the tiled center first, then the top and bottom bumps over it, all sized to at
        // least the bg group.
        Drawable back = new DrawableStack(bumpsDrawable, bumpTopDrawable, bumpBottomDrawable);
        back.setMinWidth(bgWidth);
        back.setMinHeight(bgHeight);

        Image bgActor = new Image(back);

        ButtonModel settingsButtonModel = (ButtonModel) layoutFile.getActor("settingsBtn");
        Button.ButtonStyle settingsStyle = new Button.ButtonStyle();
        settingsStyle.up = new TextureRegionDrawable(atlas.findRegion(settingsButtonModel.getUp()));
        settingsStyle.down = new TextureRegionDrawable(atlas.findRegion(settingsButtonModel.getDown()));
        Button settingsButton = new Button(settingsStyle);
        settingsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                AnalystBuilder.get().logEvent("guitar_settings");
                // Settings opens with the instrument the screen was opened with, not the guitar
                // currently centered.
                game.screenRouter.open(ScreenType.SETTINGS, instrumentType);
            }
        });
        settingsButton.setX(settingsButtonModel.getX());
        settingsButton.setY(settingsButtonModel.getY());

        ButtonModel moreAppsButton = (ButtonModel) layoutFile.getActor("moreAppsBtn");
        Button.ButtonStyle moreAppsStyle = new Button.ButtonStyle();
        moreAppsStyle.up = new TextureRegionDrawable(atlas.findRegion(moreAppsButton.getUp()));
        moreAppsStyle.down = new TextureRegionDrawable(atlas.findRegion(moreAppsButton.getDown()));
        Button moreAppsButtonActor = new Button(moreAppsStyle);
        moreAppsButtonActor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                AnalystBuilder.get().logEvent("guitar_more_apps");
                game.screenRouter.open(ScreenType.MORE_APPS, ScreenType.CHOOSE_GUITAR);
                // Marking the section visited means the next build skips the badge.
                appPrefs.setMoreApps(true);
            }
        });
        moreAppsButtonActor.setX(moreAppsButton.getX());
        moreAppsButtonActor.setY(moreAppsButton.getY());

        GroupModel labelGroup = (GroupModel) layoutFile.getActor("label");
        ImageModel labelUp = (ImageModel) layoutFile.getActor("guitarLabel");
        ImageModel labelDown = (ImageModel) layoutFile.getActor("guitarLabelGreen");
        NinePatch npUp = new NinePatch(atlas.findRegion(labelUp.getSource()), labelUp.getNinepatchLeft(), labelUp.getNinepatchRight(), labelUp.getNinepatchTop(), labelUp
                .getNinepatchBottom());
        NinePatch npDown = new NinePatch(atlas.findRegion(labelDown.getSource()), labelDown
                .getNinepatchLeft(), labelDown.getNinepatchRight(), labelDown.getNinepatchTop(), labelDown.getNinepatchBottom());
        BannerStyle bannerStyle = new BannerStyle();
        bannerStyle.upDrawable = new NinePatchDrawable(npUp);
        bannerStyle.downDrawable = new NinePatchDrawable(npDown);
        bannerStyle.font = labelFont.getFont();
        bannerStyle.color = Color.WHITE;
        bannerStyle.textStyle = shader.getShader();
        bannerStyle.height = labelGroup.getHeight();

        ProductButton labelButton = new ProductButton(bannerStyle);
        labelButton.setPosition(labelGroup.getX(), labelGroup.getY());
        labelButton.setAlignment(labelGroup.getAlign());
        // The banner ignores touches and only shows selections it receives as a selectionModel
        // listener.
        labelButton.setTouchable(Touchable.disabled);

        // A premium user, or one who bought the bundle, gets neither the unlock button nor the
        // bundle label.
        boolean bundleBanned = game.getConfig().isPremium() || appPrefs.isBundlePurchased();
        boolean bundleLabelPresent = !bundleBanned;

        if(appPrefs.isNewUser() && bundleLabelPresent) {
            ImageModel unlockModel = (ImageModel) layoutFile.getActor("unlockButton");
            AtlasRegion unlockRegion = atlas.findRegion(unlockModel.getSource());
            Drawable unlockDrawable = new SpriteDrawable(new AtlasSprite(unlockRegion));
            Button unlockButton = new Button(unlockDrawable);
            unlockButton.setPosition(unlockModel.getX(), unlockModel.getY());
            // The unlock button only shows information. It is not added here; showUnlockButton and
            // hideUnlockButton add and remove it.
            unlockButton.setTouchable(Touchable.disabled);
            unlockButtonActor = unlockButton;
        }

        GroupModel carouselGroup = (GroupModel) layoutFile.getActor("carousel");
        ActorModel spaceModel = layoutFile.getActor("carouselSpace");

        Carousel carousel = new Carousel(carouselGroup.getWidth(), carouselGroup.getHeight());
        carousel.setSpread(0.8f);
        carousel.setScaleFalloff(0.1f);
        // The carousel spacing is the layout gap minus half the viewport's extra space.
        carousel.setSpacing(spaceModel.getWidth() - viewport.getExtraSpace() / 2f);
        carousel.setX(carouselGroup.getX());
        carousel.setY(carouselGroup.getY());
        carousel.lock(true);

        List<GuitarType> types = new ArrayList<>(Arrays.asList(GuitarType.values()));

        // Runs once per new user: ACOUSTIC is stored as unlocked and the flag is saved. This
        // happens before the lock pass, so ACOUSTIC is never locked.
        if(appPrefs.isNewUser() && !appPrefs.isDefaultGuitarsInited()) {
            GuitarTypeParser parser = GuitarType.PARSER;
            appPrefs.addUnlockedGuitar(GuitarType.ACOUSTIC.name());
            appPrefs.setDefaultGuitarsInited(true);
            appPrefs.save();
        }

        // The flags must be set before the cards are built and before the selection check below
        // reads isLocked.
        applyLockedStates(types);

        final NativeAdsResolver platformNatives = game.platform2.getNativeAds();
        NativeAdsCache cache = new NativeAdsCache(platformNatives.getThumbsCachePath(), 20971520);
        CarouselItem carouselItem = null;
        // The sorter returns guitars and ads in display order. Each guitar becomes a ProductCard
        // showing its atlas region, and each ad becomes an image view.
        for(PositionedItem item : NativeAdsSorter.INSTANCE.insertNativeAds(platformNatives, types)) {
            if(item instanceof GuitarType) {
                AtlasRegion region = atlas.findRegion(item.getTitle());
                Drawable drawable = new SpriteDrawable(new AtlasSprite(region));
                ProductCard card = new ProductCard(drawable, carousel);
                card.setProduct((GuitarType) item);
                carouselItem = card;
            } else if(item instanceof NativeAdItem) {
                // Each ad view gets half and all of the screen height, plus the configured
                // native-ad option.
                carouselItem = new NativeAdImageView(carousel, (NativeAdItem) item, cache, getScreenHeight() / 2f, getScreenHeight(), game.getConfig().getNativeAdOption());
            }

            if(carouselItem != null) {
                carousel.addItem(carouselItem);
            }
        }
        // Actors are drawn in the order they are added: background, carousel, banner, buttons,
        // then the bundle label. The unlock button is added later, so it draws above all of them.
        stage.addActor(bgActor);
        stage.addActor(carousel);
        stage.addActor(labelButton);
        stage.addActor(settingsButton);
        stage.addActor(moreAppsButtonActor);
        if(bundleLabelPresent) {
            ImageModel bundleLabel = (ImageModel) layoutFile.getActor("bundleLabel");
            Drawable drawable = RegionDrawableKt.toDrawable(atlas.findRegion(bundleLabel.getSource()));
            Image actor = new Image(drawable);
            actor.setSize(bundleLabel.getWidth(), bundleLabel.getHeight());
            actor.setPosition(bundleLabel.getX(), bundleLabel.getY());
            actor.setTouchable(Touchable.disabled);
            // The label starts hidden. CarouselListener shows it only while a bundle-only guitar
            // is centered.
            actor.setVisible(false);
            bundleLabelImage = actor;
            stage.addActor(bundleLabelImage);
        }
        setActorsVisible(false, settingsButton);
        setActorsVisible(false, moreAppsButtonActor);
        boolean moreAppsLoaded = game.getResourceManager().wasAppClicked();
        // Once an app of the more-apps section was clicked, the section counts as visited, so the
        // badge below is skipped.
        if(moreAppsLoaded) {
            appPrefs.setMoreApps(true);
        }
        boolean moreAppsVisited = appPrefs.isMoreApps();
        // The badge is shown only while the more-apps section is neither loaded nor visited.
        if(!(moreAppsLoaded | moreAppsVisited)) {
            GroupModel numbers = (GroupModel) layoutFile.getActor("moreAppsNumbers");
            ImageModel pop = (ImageModel) layoutFile.getActor("pop");
            BadgeCounter counter = new BadgeCounter(atlas.findRegion(pop.getSource()), labelFont.getFont(),
                    shader.getShader(), false, layoutFile.getActor("numberLabel"));
            // The badge number is the platform's getVersion value.
            counter.setCount(game.platform2.getVersion());
            counter.setPosition(numbers.getX(), numbers.getY());
            stage.addActor(counter);
            setActorsVisible(false, counter);
        }

        selectionModel.addListener(labelButton);
        selectionModel.addListener(o -> {
            if(o instanceof GuitarType) {
                GuitarType type = (GuitarType) o;
                if(GuitarType.CASE != type) {
                    // Saves the guitar unless this is a new user who is offered the bundle and has
                    // not unlocked it. So a new free user who centers a locked guitar keeps the
                    // previously saved one.
                    if(!appPrefs.isNewUser() || !bundleLabelPresent || appPrefs.isGuitarUnlocked(type.name())) {
                        appPrefs.setGuitar(type);
                        appPrefs.save();
                    }
                }
            }
        });
        selectionModel.addListener(o -> {
            // Reads the broadcaster's value rather than the argument. For any guitar except CASE,
            // it disposes the loaded sounds and loads the set for that guitar with the current
            // fingerings.
            PositionedItem item = selectionModel.getValue();
            if(item instanceof GuitarType) {
                GuitarType type = (GuitarType) item;
                if(GuitarType.CASE != type) {
                    game.lifecycleListener.dispose();
                    game.lifecycleListener.loadSoundList(type, game.notesData.getFingerings());
                }
            }
        });

        PositionedItem selection = selectionModel.getValue();
        if(selection instanceof GuitarType) {
            GuitarType guitarType = (GuitarType) selection;
            // A locked first selection whose name is already stored as unlocked loses its lock
            // flag. Otherwise the unlock button appears before any carousel event arrives.
            if(guitarType.isLocked()) {
                if(appPrefs.isGuitarUnlocked(guitarType.name())) {
                    guitarType.setLocked(false);
                } else {
                    showUnlockButton();
                }
            }
        }

        // The carousel centers the stored position over 0.1 s. The listener is attached only after
        // a 0.15 s delay, so the initial scroll triggers no CarouselListener handling.
        // Redelivering the value then runs the banner, preference and sound listeners once for the
        // first guitar.
        carousel.addAction(Actions.sequence(Actions.run(() -> carousel.selectIndex(selectionModel.getValue().getPosition(), 0.1f)),
                Actions.delay(0.15f, Actions.run(() -> {
                    carousel.setListener(carouselListener);
                    selectionModel.deliver(selectionModel.getValue());
                }))));
    }

    @Override
    public void dispose() {
        super.dispose();
        // Ends the timed event started in init.
        AnalystBuilder.get().endTimedEvent("settings_guitars");
    }

    /**
     * StageBinder calls this when the touch or the timeout of the unlock flow ends it.
     */
    @Override
    public void refresh() {
        onGuitarUnlocked();
    }

    @Override
    protected boolean onBackPressed() {
        // The exit event records whether the selected guitar is bundle-only and its analytics
        // name. Then the screen reopens the instrument screen for instrumentType.
        GuitarType type = selectionModel.getChord();
        AnalystBuilder.get().logEvent("guitar_exit", new HashMap<String, String>() {{
            put("tap", type != null && type.isBundleOnly() ? "yes" : "no");
            put("guitar_select", type.getAnalyticsName());
        }});
        game.screenRouter.openInstrument(instrumentType);
        return true;
    }

    @Override
    public ScreenType screenType() {
        return ScreenType.CHOOSE_GUITAR;
    }

    void showUnlockButton() {
        // The button is added only while it has no parent, so repeated centering never adds it
        // twice.
        if(unlockButtonActor != null && !unlockButtonActor.hasParent()) {
            stage.addActor(unlockButtonActor);
        }
    }

    void hideUnlockButton() {
        if(unlockButtonActor != null) {
            unlockButtonActor.remove();
        }
    }

    public void onGuitarUnlocked() {
        // The current selection must be a GuitarType, or this cast fails. The guitar is unlocked
        // in memory and in preferences and becomes the saved guitar.
        GuitarType selectedGuitar = (GuitarType) selectionModel.getValue();
        selectedGuitar.setLocked(false);
        appPrefs.addUnlockedGuitar(selectedGuitar.name());
        appPrefs.setGuitar(selectedGuitar);
        appPrefs.save();
        hideUnlockButton();
    }

    // For new users without the bundle, distortion is bundle-only and guitars not yet unlocked are locked.
    private void applyLockedStates(List<GuitarType> types) {
        // Flags are only ever set here, never cleared, so a premium or bundle user skips the loop
        // and keeps whatever flags the constants already hold. DISTORTION is marked bundle-only
        // but never locked, and CASE is left unchanged.
        boolean needLocks = appPrefs.isNewUser() && !game.getConfig().isPremium();
        if(needLocks && !appPrefs.isBundlePurchased()) {

            for(GuitarType type : types) {
                if(type == GuitarType.DISTORTION) {
                    type.setBundleOnly(true);
                } else if(GuitarType.CASE != type) {
                    if(!appPrefs.isGuitarUnlocked(type.name())) {
                        type.setLocked(true);
                    }
                }
            }

        }
    }
}
