/*
 * Abstract libGDX screen that implements MoreAppsView and forwards its lifecycle to a
 * MoreAppsPresenter. It loads three assets under MoreAppsPath's root (a general atlas, an
 * orientation-specific background atlas and a default pixmap), then builds a blurred full-world
 * background image from that pixmap. The order matters: init calls onEnter, activateInput attaches
 * the view, pause detaches it and frees the background texture, and the back key defers to onExit.
 * World size and orientation are read once from the viewport at construction.
 */
package com.dradario.moreapps.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.core.AssetScreen;
import com.dradario.core.GameApp;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.resource.PixmapAsset;
import com.dradario.core.effects.PixmapBlur;
import com.dradario.core.util.RatioFitViewport;
import com.dradario.moreapps.MoreAppsPath;
import com.dradario.moreapps.MoreAppsPresenter;
import com.dradario.moreapps.MoreAppsView;
import com.dradario.moreapps.view.card.TextureAsset;

import kotlin.jvm.internal.Intrinsics;

public abstract class MoreAppsScreen extends AssetScreen<GameApp, RatioFitViewport> implements MoreAppsView {
   /**
    * Returned by getInstrumentNames as this same array object, not a copy.
    */
   private static final String[] instrumentNames = new String[]{"drums", "guitar", "metronome", "piano", "toy_guitar", "tuner", "ukulele", "xylophone"};
   private final MoreAppsPresenter presenter;
   private final String assetRoot;
   private final String generalPath;
   private final String landscapePath;
   private final String portraitPath;
   protected PixmapAsset bgPixmap;
   protected TextureAsset bgTexture;
   protected AtlasAsset atlasBg;
   private Image bgImage;
   private final float worldWidth;
   private final float worldHeight;
   private final boolean portrait;
   private final AssetManager assetManager;
   public static final ViewCompanion companion = new ViewCompanion((byte)0);

   public MoreAppsScreen(GameApp game, RatioFitViewport viewport, MoreAppsPresenter presenter) {
      super(game, viewport);
      Intrinsics.checkParameterIsNotNull(game, "game");
      Intrinsics.checkParameterIsNotNull(viewport, "viewport");
      Intrinsics.checkParameterIsNotNull(presenter, "presenter");
      this.presenter = presenter;
      this.assetRoot = MoreAppsPath.getPath();
      this.generalPath = this.assetRoot + "/general";
      this.landscapePath = this.assetRoot + "/landscape";
      this.portraitPath = this.assetRoot + "/portrait";
      this.worldWidth = viewport.getWorldWidth();
      this.worldHeight = viewport.getWorldHeight();
      // Example: a 480 by 800 world is portrait; a square 800 by 800 world counts as landscape.
      this.portrait = this.worldWidth < this.worldHeight;
      // Shared with the game; the atlas assets below are created against it and finishLoading
      // blocks on it.
      this.assetManager = game.assetManager;
   }

   public static final String[] getInstrumentNames() {
      return instrumentNames;
   }

   protected final float getWorldWidth() {
      return this.worldWidth;
   }

   protected final float getWorldHeight() {
      return this.worldHeight;
   }

   protected final boolean isPortrait() {
      return this.portrait;
   }

   protected final AtlasAsset getAtlasBg() {
      AtlasAsset atlasBg = this.atlasBg;
      // Throws if called before createAssets has assigned the background atlas.
      if(atlasBg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("atlasBg");
      }

      return atlasBg;
   }

   @Override
   protected Asset<?>[] createAssets() {
      // The general atlas goes into the inherited atlas field rather than a field of this class.
      super.atlas = new AtlasAsset(this.assetManager, this.generalPath);
      // Only one background atlas is loaded, chosen by the orientation fixed at construction.
      this.atlasBg = new AtlasAsset(this.assetManager, this.portrait?this.portraitPath:this.landscapePath);
      // The pixmap path has no extension added here; it is the root plus "/default".
      this.bgPixmap = new PixmapAsset(this.assetRoot + "/default");
      AtlasAsset atlas = super.atlas;
      Intrinsics.checkExpressionValueIsNotNull(atlas, "atlas");
      AtlasAsset atlasBg = this.atlasBg;
      if(atlasBg == null) {
         Intrinsics.throwUninitializedPropertyAccessException("atlasBg");
      }

      PixmapAsset bgPixmap = this.bgPixmap;
      if(bgPixmap == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgPixmap");
      }

      return new Asset[]{atlas, atlasBg, bgPixmap};
   }

   protected final MoreAppsPresenter getPresenter() {
      return this.presenter;
   }

   protected final String getAssetRoot() {
      return this.assetRoot;
   }

   @Override
   protected final void init() {
      super.init();
      // Runs after the base init, so the presenter tracks entry and asks for progress once the
      // screen is set up.
      this.presenter.onEnter((MoreAppsView)this);
   }

   @Override
   protected final void finishLoading(Asset[] assets) {
      AssetManager assetManager = this.assetManager;
      // Blocks until every queued asset is loaded before the base class handles the loaded assets.
      assetManager.finishLoading();
      super.finishLoading(assets);
   }

   @Override
   protected void buildStage(Stage stage) {
      Intrinsics.checkParameterIsNotNull(stage, "stage");
      PixmapAsset bgPixmap = this.bgPixmap;
      if(bgPixmap == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgPixmap");
      }

      Pixmap pixmap = bgPixmap.getPixmap();
      int width = pixmap.getWidth();
      int height = pixmap.getHeight();
      // Blurred copy of the default background, stretched over the whole world
      Pixmap blurred = PixmapBlur.blur(pixmap, 0, 0, width, height, 0, 0, width, height, 10, 2, false);
      Intrinsics.checkExpressionValueIsNotNull(blurred, "blurred");
      // bgTexture is first assigned here, so pause requires buildStage to have run or it throws.
      this.bgTexture = new TextureAsset(blurred);
      TextureAsset background = this.bgTexture;
      if(background == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgTexture");
      }

      // The texture must be loaded before getTexture is read below.
      background.load();
      TextureAsset loadedBackground = this.bgTexture;
      if(loadedBackground == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgTexture");
      }

      Texture texture = loadedBackground.getTexture();
      Image image = new Image(texture);
      // Stretched to the world size, ignoring the pixmap's own aspect ratio.
      image.setSize(this.worldWidth, this.worldHeight);
      this.bgImage = image;
      stage.addActor((Actor)this.bgImage);
   }

   @Override
   public final void activateInput() {
      // Sets this screen's multiplexer as the input processor before the presenter attaches, so
      // list updates arrive with input already active.
      Gdx.input.setInputProcessor((InputProcessor)this.inputMultiplexer);
      // Attaching reloads the model and may call showApps and selectItem on this screen.
      this.presenter.attachView((MoreAppsView)this);
      super.activateInput();
   }

   @Override
   public void pause() {
      super.pause();
      this.presenter.detachView();
      // Throws if buildStage never assigned the background texture.
      TextureAsset background = this.bgTexture;
      if(background == null) {
         Intrinsics.throwUninitializedPropertyAccessException("bgTexture");
      }

      // The texture is freed on every pause; buildStage is where it is created again.
      background.unload();
   }

   @Override
   public final void showProgress() {
      // Passes a fixed code with a null argument to the platform layer.
      this.game.platform.create(102, null);
   }

   @Override
   protected final boolean onBackPressed() {
      // Returns the presenter's answer, which is always true, so back presses are never passed on.
      return this.presenter.onExit();
   }
}
