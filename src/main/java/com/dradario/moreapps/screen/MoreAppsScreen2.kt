/*
 * Builds a screen that shows app models as a list of cards under a title and a back button. A
 * presenter is created in the constructor, and it drives the screen through showApps and
 * selectItem. Card selection and clicks go back to the presenter through CardActionListener, and
 * the back button calls onBackPressed. createAssets must run before buildStage and showApps,
 * because those read the lateinit fonts and the shader it assigns. Card size and position live in
 * the companion object and are set by orientation in init.
 */
package com.dradario.moreapps.screen

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.viewport.Viewport
import com.dradario.analytics.AnalyticsTracker
import com.dradario.core.GameApp
import com.dradario.core.asset.Asset
import com.dradario.core.asset.resource.DistanceFieldShaderAsset
import com.dradario.core.asset.resource.FontAsset
import com.dradario.core.effects.DistanceFieldShader
import com.dradario.core.effects.DrawableFactory
import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle
import com.dradario.core.io.DiskCache
import com.dradario.core.io.NativeAdsCache
import com.dradario.core.util.LandscapeViewport
import com.dradario.core.util.PortraitViewport
import com.dradario.core.util.RatioFitViewport
import com.dradario.moreapps.MoreAppsLauncher
import com.dradario.moreapps.presenter.DefaultMoreAppsPresenter
import com.dradario.moreapps.model.entity.AppModel
import com.dradario.moreapps.RegionDrawableKt.toDrawable
import com.dradario.moreapps.view.card.AppCard
import com.dradario.moreapps.view.card.AppCardData
import com.dradario.moreapps.view.card.CardBackground
import com.dradario.moreapps.view.card.CardList
import com.dradario.moreapps.view.card.CardListBuilder
import com.dradario.moreapps.view.card.ItemActionListener

/**
 * The presenter is built here from the launcher, the game config and the optional analytics
 * tracker.
 */
abstract class MoreAppsScreen2(
        game: GameApp,
        viewport: RatioFitViewport,
        resolver: MoreAppsLauncher,
        analytics: AnalyticsTracker?
) : MoreAppsScreen(game, viewport, DefaultMoreAppsPresenter(resolver, game.config, analytics)) {
    
    /**
     * These values are shared by every instance, so the most recently constructed screen decides
     * cardSize and cardPosition for all of them.
     */
    companion object {
        private var cellHeight = 70f
        private var screenTitle = "More Apps"
        private var portraitName = "portrait"
        private var landscapeName = "landscape"
        
        private val whiteColor = Color.WHITE
        private val darkColor = Color.valueOf("#1d1d1d")
        private val grayColor = Color.valueOf("#636363")
        private val cardSize = Vector2()
        private val cardPosition = Vector2()
    }
    
    /**
     * A single disk cache at the launcher's cache path is handed to every card built in showApps.
     */
    private val imageLoader: DiskCache = NativeAdsCache(resolver.getCachePath())
    
    /**
     * Portrait cards are 500 by 800 at y 190, and landscape cards are 740 by 500 at y 30.
     * updateLayout and showApps read these values afterwards.
     */
    init {
        if (isPortrait) {
            cardSize.set(500f, 800f)
            cardPosition.set(Vector2(0f, 190f))
        } else {
            cardSize.set(740f, 500f)
            cardPosition.set(Vector2(0f, 30f))
        }
        
    }
    
    lateinit var screenTitleFont: FontAsset
    lateinit var appTitleFont: FontAsset
    lateinit var appDescriptionFont: FontAsset
    
    private var backButton: Image? = null
    private var titleLabel: DistanceFieldLabel? = null
    private var appList: CardList? = null
    
    /**
     * Appends the three fonts and the shader to the parent's asset list. The lateinit fonts are
     * only assigned here, so reading them before this call throws.
     */
    override fun createAssets(): Array<Asset<*>> {
        val sharedAssets = super.createAssets().toMutableList()
        
        screenTitleFont = FontAsset("$assetRoot/roboto_36_df")
        appTitleFont = FontAsset("$assetRoot/roboto_medium_32_df")
        appDescriptionFont = FontAsset("$assetRoot/roboto_28_df")
        shader = DistanceFieldShaderAsset()
        
        val localAssets = arrayOf(screenTitleFont, appTitleFont, appDescriptionFont, shader)
        sharedAssets.addAll(localAssets)
        
        return sharedAssets.toTypedArray()
    }
    
    override fun buildStage(stage: Stage) {
        super.buildStage(stage)
    
        // Centres the title horizontally and centres it vertically in the top band of height
        // cellHeight. For example, with a prefHeight of 40 the label sits at worldHeight minus 55.
        titleLabel = DistanceFieldLabel(screenTitle, DistanceFieldLabelStyle(screenTitleFont.get(), whiteColor))
            .apply {
                setShader(shader.get() as DistanceFieldShader)
                setPosition((worldWidth - prefWidth) * 0.5f, worldHeight - (cellHeight * 0.5f + prefHeight * 0.5f))
            }
        
        // Places the button 25 units from the left. Its y is worldHeight minus (70 minus half its
        // height), so a 40-high button sits at worldHeight minus 50.
        backButton = BackButton(this, toDrawable(atlas.findRegion("back")))
            .apply {
                addListener(BackListener(this@MoreAppsScreen2))
                setPosition(25f, worldHeight - (cellHeight - height * 0.5f))
            }
        
        stage.addActor(titleLabel)
        stage.addActor(backButton)
        
        // Applies the viewport-specific offsets to the positions that were just set.
        updateLayout(viewport)
    }
    
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        updateLayout(viewport)
    }
    
    /**
     * In portrait, shifts the title and back button down by centerOffset. It also lowers each
     * card's height by half of that offset, so an offset of 100 gives cards 750 high instead of
     * 800. In landscape, it only shifts the back button right by centerOffset. Null-safe calls
     * skip any actor that has not been created yet.
     */
    private fun updateLayout(viewport: Viewport) {
        if (viewport is PortraitViewport) {
            val centerOffset = viewport.centerOffset
            titleLabel?.let { it.setPosition((worldWidth - it.prefWidth) * 0.5f, worldHeight - (cellHeight * 0.5f + it.prefHeight * 0.5f) - centerOffset) }
            backButton?.let { it.setPosition(25f, worldHeight - (cellHeight - it.height * 0.5f) - centerOffset) }
            
            appList?.setPosition(cardPosition.x, cardPosition.y)
            appList?.cards?.forEach { it.setSize(it.width, cardSize.y - centerOffset * 0.5f) }
        } else if (viewport is LandscapeViewport) {
            backButton?.let { it.setPosition(viewport.centerOffset + 25f, worldHeight - (cellHeight - it.height * 0.5f)) }
        }
    }
    
    /**
     * Drops the actor references before the parent hides, so later layout and selection calls do
     * nothing until the stage is rebuilt.
     */
    override fun hide() {
        appList = null
        titleLabel = null
        backButton = null
        
        super.hide()
    }
    
    /**
     * Does nothing until showApps has created the list.
     */
    override fun selectItem(index: Int) {
        appList?.focusCardAt(index)
    }
    
    /**
     * Builds one card per model, in list order, then adds a new CardList to the stage.
     */
    override fun showApps(apps: List<AppModel>) {
        
        val builder = CardListBuilder()
        apps.forEach { app ->
            val appData = AppCardData()
            // Apps whose name appears in getInstrumentNames get their own background region from
            // atlasBg and their own icon. All others share generic regions.
            val isInstrument = getInstrumentNames().contains(app.name)
            
            // The nine-patch from the bg region uses edge sizes 18, 18, 4 and 22 and is sized to
            // cardSize. A non-instrument app gets the portrait or landscape region as its overlay.
            appData.backgroundDrawable = CardBackground(
                DrawableFactory.createNinePatchDrawable(atlas.findRegion("bg"), 18, 18, 4, 22, cardSize.x, cardSize.y),
                toDrawable(if (isInstrument) atlasBg.findRegion(app.name) else atlas.findRegion(if (isPortrait) portraitName else landscapeName))
            )
            
            // For example, an instrument app named x with hasFreeMark uses icons/x_free, and
            // without it uses icons/x_paid.
            val iconName = if (isInstrument) {
                "icons/${app.name}_${if (app.hasFreeMark) "free" else "paid"}"
            } else {
                "icon"
            }
            
            appData.iconDrawable = DrawableFactory.toDrawable(atlas.findRegion(iconName))
            appData.shader = shader.get() as DistanceFieldShader
            appData.titleFont = appTitleFont.get()
            appData.descriptionFont = appDescriptionFont.get()
            appData.titleColor = darkColor
            appData.descriptionColor = grayColor
            appData.iconUrl = app.iconUrl
            appData.backgroundUrl = if (isPortrait) app.bgPortraitUrl else app.bgLandscapeUrl
            
            // Installed apps get the badge region plus a hover drawable. Other apps get a store
            // badge named after their market, and no hover drawable.
            if (app.isInstalled) {
                appData.buttonDrawable = toDrawable(atlas.findRegion("badge"))
                appData.hoverDrawable = toDrawable(atlas.findRegion("notification"))
                
            } else {
                // The market enum name is lowercased to build the region name, so a name like
                // STORE becomes app_store_badge_store.
                val storeName = app.market.name.toLowerCase()
                appData.buttonDrawable = toDrawable(atlas.findRegion("app_store_badge_$storeName"))
            }
            
            // The new ribbon takes precedence over the free ribbon. If neither flag is set,
            // pressedDrawable is left unset.
            if (app.hasNewMark) {
                appData.pressedDrawable = toDrawable(atlas.findRegion("ribon_new"))
            } else if (app.hasFreeMark) {
                appData.pressedDrawable = toDrawable(atlas.findRegion("ribon_free"))
            }
            
            builder.addCard(AppCard(appData, app.title, app.description, imageLoader))
        }
        
        // The list spans the full world width at the card height, with 25 units between cards.
        builder.setCardSpacing(25f)
                .setCallback(CardActionListener(this))
                .setPosition(cardPosition.x, cardPosition.y)
                .setSize(worldWidth, cardSize.y)
        
        appList = CardList(builder, 0)
        stage.addActor(appList)
    }
    
    // Touch area reaches 25 units beyond each edge of the image.
    private class BackButton(private val screen: MoreAppsScreen2, drawable: Drawable) : Image(drawable) {
        /**
         * A touchable query on a disabled button returns null before any bounds are checked. The
         * bounds are half-open, so a 48-wide image accepts x from -25 up to but not including 73.
         */
        override fun hit(x: Float, y: Float, touchable: Boolean): Actor? {
            return when {
                touchable && this.touchable != Touchable.enabled -> null
                x < -25f || x >= width + 25f -> null
                y < -25f || y >= height + 25f -> null
                else -> this
            }
        }
    }
    
    /**
     * Any completed click on the back button delegates to the screen's onBackPressed.
     */
    private class BackListener(private val screen: MoreAppsScreen2) : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            screen.onBackPressed()
        }
    }
    
    /**
     * Passes each card index unchanged to the presenter.
     */
    private class CardActionListener(private val screen: MoreAppsScreen2) : ItemActionListener {
        /**
         * A card settling in the centre is reported as shown, and a tap on the centred card as a click.
         */
        override fun onSelectionChanged(index: Int) {
            screen.presenter.onAppShown(index)
        }
        
        override fun onCardClicked(index: Int) {
            screen.presenter.onAppClicked(index)
        }
    }
}
