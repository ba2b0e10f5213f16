/*
 * Common base for the guitar screens. The constructor loads the screen's XML layout and fits the
 * viewport to it, init gathers the subclass assets, and activateInput attaches an optional logo
 * banner, restores saved state and fires onEnter once. The banner appears only when the build is
 * not premium, the banner helper accepts the screen and the bundle is not purchased. Its alignment
 * bits in layoutFlags choose the atlas, the nine-patch, the placement and the actor arrangement.
 * State saved in pause is kept in a reused map and handed back on the next activateInput.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.AssetScreen;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.prefs.ValueMap;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.GroupModel;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.screen.ActorAligner;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.screen.widget.LogoStyle;
import com.dradario.guitar.screen.widget.LogoView;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.support.BannerHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScreen extends AssetScreen<GuitarGame, GameViewport> {

    protected final SceneLoader layoutFile;
    protected final GroupModel layoutData;
    protected final ActorAligner actorHider;

    protected final GuitarType instrumentType;
    protected final Handedness handedness;
    protected final AppPreferences appPrefs;
    /**
     * Banner alignment bits from the banner helper; stays -1 when there is no banner.
     */
    protected int layoutFlags = -1;

    private boolean hasLogo = false;
    private AtlasAsset logoAtlas;
    /**
     * Offset kept from construction so activateInput can place the logo once the view exists.
     */
    private final Vector2 logoPosition;
    private ValueMap pauseBundle;
    private LogoView logoView;

    /**
     * Assets queued by collectAssets during init; createAssets drains it into an array and empties
     * it.
     */
    private final List<Asset> assets2;

    /**
     * Cleared on the first activateInput so onEnter runs only once per instance.
     */
    private boolean firstShow;

    /**
     * Screen Construction stage.
     *
     * @param game     Application instance.
     * @param viewport Viewport instance.
     */
    public BaseScreen(GuitarGame game, GameViewport viewport) {
        super(game, viewport);

        appPrefs = game.settings;
        handedness = appPrefs.getMusician();
        instrumentType = appPrefs.getGuitar();
        logoPosition = new Vector2();
        assets2 = new ArrayList<>();

        // The path comes from the screen type, so SPLASH and PRELOADER both read
        // layout/preloader.xml.
        layoutFile = new SceneLoader(String.format("layout/%s.xml", screenType().getAssetName()));
        layoutData = layoutFile.getRoot();
        actorHider = new ActorAligner(layoutData, viewport);

        firstShow = true;
        if (layoutData != null) {
            float width = layoutData.getWidth();
            float height = layoutData.getHeight();
            // The layout size becomes the world size and is also published in the game's static
            // world size fields.
            this.viewport.setWorldSize(width, height);
            this.viewport.setAlignment(layoutData.getAlign());
            GuitarGame.worldWidth = width;
            GuitarGame.worldHeight = height;
        }

        // Banner flags
        hasLogo = !game.getConfig().isPremium() && BannerHelper.hasBanner(this)
                && !appPrefs.isBundlePurchased();

        if (hasLogo) {
            layoutFlags = BannerHelper.getBannerMode(this);
            int bannerOffsetX = (int) BannerHelper.getBannerOffsetX(this);
            int bannerOffsetY = (int) BannerHelper.getBannerOffsetY(this);

            // logoView is still null here, so placeLogo has no effect. Only the stored position
            // matters, and it stays (0,0) unless an offset is non-zero.
            if (bannerOffsetX != 0 || bannerOffsetY != 0) {
                placeLogo(bannerOffsetX, bannerOffsetY);
                logoPosition.set(bannerOffsetX, bannerOffsetY);
            }
        }
    }

    /**
     * Asset loading phase. Calls {@link #collectAssets(List)} to load user-defined assets.
     */
    @Override
    protected void init() {
        // Subclass assets are queued into assets2 first so that createAssets, which only appends
        // the banner atlas, finds them there.
        collectAssets(assets2);
        if (hasLogo) {
            // pass the banner layout flags, then the guitar and screen type, to the platform
            ValueMap params = new ValueMap();

            game.platform2
                .create(-54, params.putDefaultInt(layoutFlags));

            game.platform2
                .create(100, params
                    .put("guitar.type", instrumentType)
                    .put("screen.type", screenType())
                );
        }

        super.init();
    }

    /**
     * Creates an array of assets.
     *
     * @return New array of the collected assets.
     */
    @Override
    protected final Asset[] createAssets() {
        if (hasLogo) {
            // With Align.top or Align.bottom the left and right bits are clear, giving logo_h;
            // Align.left or Align.right gives logo_v.
            String bannerType = (layoutFlags & Align.left) == 0 && (layoutFlags & Align.right) == 0
                    ? "logo_h" : "logo_v";

            logoAtlas = new AtlasAsset(game.assetManager, bannerType);
            assets2.add(logoAtlas);
        }

        Asset[] array = assets2.toArray(new Asset[assets2.size()]);
        // Emptied so a later call does not return the same assets again.
        assets2.clear();

        return array;
    }

    /**
     * Adds the logo banner, restores the paused state and handles the first entry.
     */
    @Override
    public void activateInput() {
        super.activateInput();

        if (hasLogo) {
            game.platform2.create(101, null);

            TextureAtlas.AtlasRegion bannerBGRegion = logoAtlas.findRegion("logo_bg");
            TextureAtlas.AtlasRegion bannerRegion = logoAtlas.findRegion("logo");

            // NinePatch arguments are left, right, top and bottom, so a top or bottom banner gets
            // a 22-pixel bottom border and a side banner a 22-pixel right border.
            NinePatch bgPatch = (layoutFlags & Align.left) == 0 && (layoutFlags & Align.right) == 0
                            ? new NinePatch(bannerBGRegion, 0, 0, 0, 22)
                            : new NinePatch(bannerBGRegion, 0, 22, 0, 0);

            LogoStyle mvpSections = new LogoStyle();
            mvpSections.background = new NinePatchDrawable(bgPatch);
            mvpSections.logo = new TextureRegionDrawable(bannerRegion);
            mvpSections.align = layoutFlags;

            int offsetX = (int) BannerHelper.getBannerOffsetX(this);
            int offsetY = (int) BannerHelper.getBannerOffsetY(this);

            LogoStyle mvpDrawables = mvpSections;
            LogoView mvpView = new LogoView(mvpDrawables);
            mvpView.setOffset(offsetX, offsetY);
            logoView = mvpView;
            stage.addActor(logoView);

            // Applies the offset stored in the constructor now that logoView exists, which also
            // arranges the banner actor.
            placeLogo((int) logoPosition.x, (int) logoPosition.y);
        }

        if (pauseBundle != null) {
            restoreState(pauseBundle);
        }
        // Brought to front after restoreState so actors changed while restoring do not cover the
        // banner.
        if (logoView != null) {
            logoView.toFront();
        }

        if (firstShow) {
            firstShow = false;
            onEnter();
        }
    }

    /**
     * Updates the stage viewport to the new size.
     *
     * @param width  New width.
     * @param height New height.
     */
    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            boolean centerCamera = true;

            // A layout aligned to the left or right edge keeps the camera uncentred; Align.top
            // centres it, Align.left does not.
            int orientationGroup = layoutData.getAlign();
            if (((orientationGroup & Align.left) != 0)
                || ((orientationGroup & Align.right) != 0)) {
                centerCamera = false;
            }

            stage.getViewport().update(width, height, centerCamera);
        }
    }

    @Override
    public void pause() {
        // Reused across pauses and cleared first so keys from an earlier save never reach
        // restoreState.
        if (pauseBundle == null) {
            pauseBundle = new ValueMap();
        } else {
            pauseBundle.clear();
        }

        saveState(pauseBundle);
        // Stops all playing sounds before the base pause runs.
        game.lifecycleListener.stopAll();

        super.pause();
    }

    /**
     * Disposes the layout file.
     */
    @Override
    public void dispose() {
        game.platform2.create(102, null);
        // The layout loader belongs to this screen and is released here, before the base disposal.
        layoutFile.dispose();

        super.dispose();
    }

    @Override
    protected boolean onBackPressed() {
        // By default every screen goes back through the router and reports the key as handled.
        game.screenRouter.goBack();
        return true;
    }

    /**
     * Place logo to defined coordinates and arrange it by the layout flags.
     *
     * @param x X offset.
     * @param y Y offset.
     */
    protected void placeLogo(int x, int y) {
        if (logoView != null) {
            logoView.setOffset(x, y);

            // Side banners arrange by the right bit: Align.right arranges as right-handed,
            // Align.left does not. A flag equal to exactly Align.top or Align.bottom arranges as
            // not right-handed and stretches the banner over the world width plus the viewport's
            // extra space. Any other flag value only sets the offset.
            if ((layoutFlags & Align.left) != 0 || (layoutFlags & Align.right) != 0) {
                setActorsVisible((layoutFlags & Align.right) != 0, logoView);
            } else if (layoutFlags == Align.top || layoutFlags == Align.bottom) {
                setActorsVisible(false, logoView);
                logoView.setWidth(viewport.getWorldWidth() + viewport.getExtraSpace());
            }
        }
    }

    ///
    /// pause workflow
    ///

    protected void saveState(ValueMap state) {
        // Overide to save
    }

    protected void restoreState(ValueMap state) {
        // Override to restore
    }

    ///
    /// helper actions
    ///

    protected final Actor findActor2(String actorName) {
        return stage.getRoot().findActor(actorName);
    }

    /**
     * Delegates to the aligner built from the layout and viewport, passing the chosen side with
     * the actors.
     */
    protected final void setActorsVisible(boolean righthanded, Actor... actors) {
        actorHider.arrange(righthanded, actors);
    }

    ///
    /// Screen state.
    ///

    public final Handedness getFeatureSet() {
        return handedness;
    }

    public final GuitarType getGuitarType() {
        return instrumentType;
    }

    public final float getScreenWidth() {
        return viewport.getWorldWidth();
    }

    public final float getScreenHeight() {
        return viewport.getWorldHeight();
    }

    ///
    /// resource loader
    ///

    public final AtlasAsset getAtlas() {
        return atlas;
    }

    public final TextureAsset getTextureLoader() {
        return texture;
    }

    public final DistanceFieldShaderAsset getResolver() {
        return shader;
    }

    public final SceneLoader getLayoutFile() {
        return layoutFile;
    }

    public final Vector2 getLogoPosition() {
        return logoPosition;
    }

    /**
     * Subclasses add the assets their screen needs to the given list; init calls it once.
     */
    protected abstract void collectAssets(List<Asset> loader);

    /**
     * Called from the base constructor to pick the layout file, so it must not read subclass
     * fields, which Java has not yet set at that point.
     */
    public abstract ScreenType screenType();

}
