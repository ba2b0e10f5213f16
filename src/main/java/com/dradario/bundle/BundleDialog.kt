/*
 * Shows a purchase dialog on a libGDX stage, with all state held in this singleton's fields. show
 * loads a shade texture, an atlas, three fonts named by the layout's labels and a distance-field
 * shader, then blocks on the asset manager. It then adds a full-stage shade that fades in and a
 * PurchaseDialog that slides up from below the stage. hide reverses both animations and runs the
 * release runnables before removing the actors. While shown, the object is a lifecycle listener,
 * so an app pause disposes the layout and releases every asset.
 */
package com.dradario.bundle

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.LifecycleListener
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo
import com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor
import com.badlogic.gdx.scenes.scene2d.actions.Actions.run
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.dradario.core.asset.Asset
import com.dradario.core.asset.managed.AtlasAsset
import com.dradario.core.asset.resource.DistanceFieldShaderAsset
import com.dradario.core.asset.resource.FontAsset
import com.dradario.core.asset.resource.ShapeTextureAsset
import com.dradario.core.effects.DistanceFieldShader
import com.dradario.core.effects.DrawableFactory
import com.dradario.core.loader.SceneLoader
import com.dradario.core.model.ImageModel
import com.dradario.core.model.LabelModel
import com.dradario.guitar.ui.dialog.PurchaseDialog
import com.dradario.guitar.ui.dialog.PurchaseStyle
import com.dradario.moreapps.RegionDrawableKt.toDrawable

object BundleDialog : LifecycleListener {

    /**
     * Height the layout is drawn for; show scales the dialog by stage height divided by this
     * value.
     */
    private var designHeight = 640f

    private var layoutPath: String = "layout/bundle_dialog.xml"
    private var atlasPath: String = "bundle_dialog/atlas"

    /**
     * Color(int) reads RGBA8888, so this is black at about half alpha, used as the full-screen
     * shade.
     */
    private var shadeColor: Color = Color(0x80)
    /**
     * Black at about 60% alpha, used as the description text colour.
     */
    private var subtitleColor: Color = Color(0x99)
    private var greyColor: Color? = Color.valueOf("#A4A4A4")

    private var fadeDuration: Float = 0.36f

    /**
     * These references exist only between show and pause; they are null before show and after
     * teardown.
     */
    private var textureAsset: Asset<Texture>? = null
    private var fadeImage: Image? = null
    private var atlasAsset: AtlasAsset? = null
    private var dataAsset: DistanceFieldShaderAsset? = null
    private var dialog: PurchaseDialog? = null
    private var layout: SceneLoader? = null

    private val shownPosition = Vector2()
    private val hiddenPosition = Vector2()

    /**
     * Order matters: index 0 is the header font, 1 the lock title (description) font and 2 the
     * button font, as read when building the style.
     */
    private var fontAssets: MutableList<FontAsset> = ArrayList()

    /**
     * Returns the current shade texture asset, or null outside a show.
     */
    @JvmStatic
    fun getTextureAsset(bundle: BundleDialog?) = textureAsset

    @JvmStatic
    fun clearAtlasAsset(bundle: BundleDialog, asset: AtlasAsset?) {
        atlasAsset = null
    }

    @JvmStatic
    fun clearTextureAsset(bundle: BundleDialog, asset: Asset<*>?) {
        textureAsset = null
    }

    @JvmStatic
    fun getAtlasAsset(bundle: BundleDialog?) = atlasAsset

    @JvmStatic
    fun releaseFonts(bundle: BundleDialog?) {
        releaseResources()
    }

    /**
     * Disposes the layout, releases fonts and shader, and unregisters. It then releases the
     * texture and atlas and nulls them so the getters return null.
     */
    override fun pause() {
        disposeLayout()
        releaseResources()
        Gdx.app.removeLifecycleListener(this)
        textureAsset?.release()
        textureAsset = null
        atlasAsset?.release()
        atlasAsset = null
    }

    /**
     * Nothing is rebuilt on resume; teardown happens only in pause or hide.
     */
    override fun resume() = Unit

    override fun dispose() = Unit

    fun show(stage: Stage,
             assetManager: AssetManager,
             price: Float,
             currencyString: String,
             listener: BundleEventListener,
             offsetX: Float) {

        // Registered here so a pause during display tears everything down; pause and hide
        // unregister it.
        Gdx.app.addLifecycleListener(this)

        // The layout is loaded first because the font names below are read from its label actors.
        layout = SceneLoader(layoutPath)

        // A 2x2 texture of the shade colour, stretched later to the whole stage.
        textureAsset = ShapeTextureAsset(Rectangle(0f, 0f, 2f, 2f), shadeColor)
        atlasAsset = AtlasAsset(assetManager, atlasPath)
        textureAsset?.load()
        atlasAsset?.load()

        layout?.let { _layout ->
            val headerTitleFontName = (_layout.getActor("headerTitle") as LabelModel).fontName
            fontAssets.add(FontAsset(headerTitleFontName))
            val lockTitleFontName = (_layout.getActor("lockTitle") as LabelModel).fontName
            fontAssets.add(FontAsset(lockTitleFontName))
            val buttonTitleFontName = (_layout.getActor("buttonTitle") as LabelModel).fontName
            fontAssets.add(FontAsset(buttonTitleFontName))
        }

        // Each font gets load then postLoad before any style reads it.
        for (row in fontAssets) {
            row.load()
            row.postLoad()
        }

        dataAsset = DistanceFieldShaderAsset()
        dataAsset?.load()

        // finishLoading blocks until every queued asset is loaded, so the get() calls below return
        // usable resources.
        assetManager.finishLoading()

        textureAsset?.let { textureAsset ->
            val drawable = DrawableFactory.textureNinePatch(
                textureAsset.get(),
                0,
                0,
                0,
                0,
                stage.width,
                stage.height)

            fadeImage = Image(drawable)

            fadeImage?.let { fadeImage ->
                fadeImage.color.a = 0f
                stage.addActor(fadeImage)
            }
        }

        // If the atlas or layout is null, dialog stays null and every later dialog step is
        // skipped.
        dialog = atlasAsset?.let { atlasAsset ->
            layout?.let { _layout ->
                val purchaseStyle = PurchaseStyle()

                purchaseStyle.headerBackground = toDrawable(atlasAsset.findRegion("header"))

                purchaseStyle.background = DrawableFactory.findNinePatchDrawable(_layout.getActor("background") as ImageModel, atlasAsset.get())
                purchaseStyle.closeButton = toDrawable(atlasAsset.findRegion("close"))
                purchaseStyle.buyButton = DrawableFactory.findNinePatchDrawable(_layout.getActor("buy_btn") as ImageModel, atlasAsset.get())
                purchaseStyle.lockIcon = toDrawable(atlasAsset.findRegion("lock_icon"))
                purchaseStyle.adsIcon = toDrawable(atlasAsset.findRegion("ads_icon"))
                purchaseStyle.guitarIcon = toDrawable(atlasAsset.findRegion("guitar_icon"))
                purchaseStyle.songsIcon = toDrawable(atlasAsset.findRegion("note_icon"))

                purchaseStyle.labelStyle = dataAsset?.get() as DistanceFieldShader?
                purchaseStyle.headerFont = fontAssets[0].get()
                purchaseStyle.headerTextColor = Color.BLACK

                purchaseStyle.descriptionFont = fontAssets[1].get()
                purchaseStyle.descriptionColor = subtitleColor

                purchaseStyle.buttonFont = fontAssets[2].get()
                purchaseStyle.buttonTextColor = Color.WHITE

                PurchaseDialog(purchaseStyle, _layout, price, currencyString, listener)
            }
        }

        // Scale the dialog to the stage height relative to the layout's design height
        if (stage.height != designHeight) {
            val root = layout?.root
            if(root != null) {
                // Example: a stage 480 high gives 480 / 640 = 0.75, so a 400x500 root becomes
                // 300x375.
                val scale = stage.height / designHeight
                dialog?.setScale(scale)
                dialog?.setSize(root.width * scale, root.height * scale)
            }
        }

        dialog?.let { dialog ->
            val startX = (stage.width - dialog.width + offsetX) / 2f
            val startY = (stage.height - dialog.height) / 2f

            // With y pointing up, y = -height puts the dialog just below the stage's bottom edge.
            hiddenPosition.set(startX, -dialog.height)
            shownPosition.set(startX, startY)
        }

        // The fade and the slide share fadeDuration, so they finish together.
        fadeImage?.addAction(alpha(1f, fadeDuration))

        dialog?.let { dialog ->
            stage.addActor(dialog)
            // Clears any running hide animation before the slide in starts.
            dialog.clearActions()
            dialog.setPosition(hiddenPosition.x, hiddenPosition.y)
            dialog.addAction(moveTo(shownPosition.x, shownPosition.y, fadeDuration, Interpolation.sineOut))
        }
    }

    fun hide(runnable: Runnable) {
        // The layout is disposed at once, but the fonts, shader, texture and atlas are not
        // released directly here.
        disposeLayout()
        Gdx.app.removeLifecycleListener(this)

        dialog?.let { dialog ->
            dialog.clearActions()
            // Snaps to the shown position so the slide always starts from there, even if the show
            // animation had not finished.
            dialog.setPosition(shownPosition.x, shownPosition.y)
            // Slides out, runs the caller's runnable wrapped in ChainedReleaseRunnable, then
            // detaches. The caller's runnable runs only if a dialog exists.
            dialog.addAction(
                sequence(
                    moveTo(hiddenPosition.x, hiddenPosition.y, fadeDuration, Interpolation.sineIn),
                    run(ChainedReleaseRunnable(runnable)),
                    removeActor()
                )
            )
        }

        // Fades the shade out, runs ReleaseRunnable.instance, then removes the shade.
        fadeImage?.addAction(
            sequence(alpha(0f, fadeDuration), run(ReleaseRunnable.instance), removeActor())
        )
    }

    @JvmStatic
    fun isShowing() = dialog?.hasParent() ?: false

    private fun disposeLayout() {
        // Can be called repeatedly, since the field is nulled after dispose.
        layout?.dispose()
        layout = null
    }

    private fun releaseResources() {
        for (row in fontAssets) {
            row.release()
        }
        fontAssets.clear()
        // The shader asset is released but its field keeps the reference.
        dataAsset?.release()
    }

}
