/*
 * Builds the app's main menu as a libGDX scene2d screen whose left half is a vertical list of rows
 * and whose right half is a StyledList added by setupChordsView. The rows are, in order: the
 * guitar choice, a strumming checkbox, a Facebook row, a handedness toggle, and an optional bundle
 * offer. The init block injects the resolvers and presenter. collectAssets must assign the
 * lateinit assets before buildStage reads them through get(). The presenter is attached in
 * activateInput, receives the clicks, and pushes state back through setGuitarName,
 * setMusicianHand, setCheckboxChecked and the open* methods. Those setters act on actor fields
 * that buildStage stores.
 */
package com.dradario.guitar.l.c.menu

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Circle
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Align
import com.dradario.core.asset.Asset
import com.dradario.core.asset.managed.AtlasAsset
import com.dradario.core.asset.resource.DistanceFieldShaderAsset
import com.dradario.core.asset.resource.FontAsset
import com.dradario.core.asset.resource.ShapeTextureAsset
import com.dradario.core.effects.label.DistanceFieldLabel as DfLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle
import com.dradario.core.model.ImageModel
import com.dradario.core.model.LabelModel
import com.dradario.core.effects.DrawableFactory.createNinePatchDrawable as regionNinePatch
import com.dradario.core.effects.DrawableFactory.textureNinePatch
import com.dradario.guitar.GuitarGame
import com.dradario.guitar.di.factory.ResolverModule
import com.dradario.guitar.fretboard.model.Handedness
import com.dradario.guitar.screen.GameViewport
import com.dradario.guitar.fretboard2.ListItemContainer
import com.dradario.guitar.ui.actor.menu.StyledList
import com.dradario.guitar.ui.actor.menu.StyledListStyle
import com.dradario.guitar.screen2.BaseScreen
import com.dradario.guitar.screen2.ScreenType
import com.dradario.moreapps.RegionDrawableKt.toDrawable
import com.dradario.bundle.BundlePurchaseController
import com.dradario.bundle.PurchaseService
import com.dradario.bundle.ModelActors.addActors
import com.dradario.bundle.ModelActors.createGroup
import com.dradario.bundle.ModelActors.createImageFromAtlas
import com.dradario.bundle.ModelActors.createLabel
import com.badlogic.gdx.utils.Scaling
import javax.inject.Inject

class MainMenuScreen(game: GuitarGame) : BaseScreen(game, GameViewport()), MenuView {

    /**
     * Asset handles assigned in collectAssets; buildStage reads them with get(), so touching them
     * before collectAssets runs throws UninitializedPropertyAccessException.
     */
    private lateinit var backgroundTexture: Asset<Texture>
    private lateinit var rippleBlackTexture: Asset<Texture>
    private lateinit var rippleWhiteTexture: Asset<Texture>
    private lateinit var horizontalLineTexture: Asset<Texture>
    /**
     * Toggle drawables are assigned in buildStage and swapped by setCheckboxChecked and
     * setMusicianHand.
     */
    private lateinit var checkboxOn: Drawable
    private lateinit var checkboxOff: Drawable
    private lateinit var radioButtonOn: Drawable
    private lateinit var radioButtonOff: Drawable

    /**
     * These actors stay null until buildStage runs. The setters reach them only through safe
     * calls, so a setter called earlier is a no-op and does not even evaluate its drawable
     * argument.
     */
    private var guitarNameLabel: Label? = null
    private var checkboxImage: Image? = null
    private var handImage: Image? = null
    private var leftRadioImage: Image? = null
    private var rightRadioImage: Image? = null
    private var rootGroup: Group? = null

    @Inject
    lateinit var resolver: MenuResolver

    /**
     * Attached to this view in activateInput; it receives the row clicks and the StyledList
     * selections.
     */
    @Inject
    lateinit var presenter: MenuPresenter

    @Inject
    lateinit var bundleResolver: BundlePurchaseController

    // region Fonts
    private lateinit var roboto24fontBold: FontAsset
    /**
     * Loaded in collectAssets and used for the row labels and, in its plain form, for every
     * distance-field label here.
     */
    private lateinit var roboto24font: FontAsset
    /**
     * Bundle fonts are assigned only when isBundleAvailable() is true, and buildStage reads them
     * only inside the same check.
     */
    private lateinit var bundleButtonFont: FontAsset
    private lateinit var bundleTitleFont: FontAsset
    private lateinit var bundleDescrFont: FontAsset

    // endregion

    companion object {

        /**
         * Alpha applied to the separator line under each row.
         */
        private var lineAlpha = 0.19f
        /**
         * Height in pixels of the shape texture used as the row separator.
         */
        private var lineHeight = 1f
        /**
         * X offset of each row icon, and the gap between the Left label and the right radio
         * button.
         */
        private var horizontalPadding = 20f
        /**
         * X where row text starts; the left radio button also sits here.
         */
        private var labelX = 110f
        /**
         * Height of every menu row.
         */
        private var buttonHeight = 90f
        private var bundleDescrWidth = 260f
        /**
         * Gap between the bundle section's right edge and its Get button.
         */
        private var bundlePadding = 15f
        /**
         * Size shared by the strumming checkbox and both radio buttons.
         */
        private val toggleSize = Vector2(32f, 32f)

        /**
         * Passed to StyledListStyle as offsetNormal and offsetSelected in setupChordsView.
         */
        private val normalOffset = Vector2(20f, 20f)

        private val selectedOffset = Vector2(20f, 20f)

        private val minorOffset = Vector2(5f, 3f)

        /**
         * Fill colour of the 2x2 texture that buildStage stretches over the whole screen.
         */
        private val backgroundColor = Color.valueOf("#fafafa")

        private val lineColor = Color.BLACK

        private val textColor = Color.valueOf("#616161")

        /**
         * Row captions are nullable; a null caption skips that row's label through let. The guitar
         * caption also serves as the actor name used to find that label later.
         */
        private var guitarLabel: String? = "Guitar"
        private var strummingLabel: String? = "Strumming patterns"
        private var facebookLabel: String? = "Like Us On Facebook"
        private var bundleTitleText: String? = "Real Guitar Bundle"
        private var bundleDescrText: String? = "exclusive guitar, remove ads and more!"
        private var bundleButtonText: String? = "Get!"

        /**
         * Text for the two handedness options; buildStage shadows these names with local labels.
         */
        private var leftLabel: String? = "Left"
        private var rightLabel: String? = "Right"
    }

    /**
     * Fills resolver, presenter and bundleResolver; it runs at construction, before any of them is
     * used.
     */
    init {
        game.sceneComponent
                .plus(ResolverModule())
                .inject(this)
    }

    override fun activateInput() {
        super.activateInput()
        // Attached after the base input setup, so the presenter can push state into actors that
        // already exist.
        presenter.attachView(this)
    }

    /**
     * Casts Gdx.app to PurchaseService, so this throws ClassCastException if the running
     * application does not implement it. It then emits null to the completion observer on each
     * entry.
     */
    override fun onEnter() {
        (Gdx.app as PurchaseService).observeCompletion().onNext(null)
    }

    /**
     * Stacks the row groups in groups[0..4], adds a separator to each, and places them in a
     * VerticalGroup. That group's right padding of screenWidth / 2 keeps them in the left half;
     * for example, with screenWidth 1280 and leftMargin 40, each row is 600 wide.
     */
    override fun buildStage(stage: Stage?) {
        // region Background
        stage?.addActor(Image(textureNinePatch(backgroundTexture.get(), 0, 0, 0, 0, screenWidth, screenHeight) as Drawable))
        // endregion

        rootGroup = VerticalGroup()
        (rootGroup as VerticalGroup).setFillParent(true)
        (rootGroup as VerticalGroup).padRight(screenWidth / 2)
        (rootGroup as VerticalGroup).padLeft(viewport.leftMargin.toFloat())
        // The background image was added first, so the menu draws over it.
        stage?.addActor(rootGroup)

        // One slot per row; slot 4 stays null when the bundle is not offered.
        val groups = arrayOfNulls<Group>(5)

        // region 0
        val guitarButton = Group()
        guitarButton.setSize(screenWidth / 2 - viewport.leftMargin, buttonHeight)
        val guitarIcon = Image(toDrawable(atlas.findRegion("ic_menu_guitar")))
        // Centres the icon vertically: with buttonHeight 90 and a 48 px icon, y = 45 - 24 = 21.
        guitarIcon.setPosition(horizontalPadding, guitarButton.height / 2 - guitarIcon.height / 2)
        guitarIcon.name = "ic_menu_guitar"
        guitarButton.addActor(guitarIcon)
        // The label is named after its own text, so it can be found by name once it is wrapped in
        // the container.
        guitarLabel?.let {
            val style = DistanceFieldLabelStyle(roboto24font.get(), textColor)
            val label = DfLabel(it, style)
            label.setShader(shader.shader)
            label.setPosition(labelX, guitarButton.height / 2 - label.prefHeight / 2)
            label.touchable = Touchable.disabled
            label.name = it
            guitarButton.addActor(label)
        }
        guitarButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                presenter.onChooseGuitarClicked()
            }
        })

        // Wraps the row with a ripple drawn from the black circle texture. It then lifts the
        // caption to y = 45, the upper half of the 90 px row, making room for the guitar name
        // below it. This relies on the label added above under the name guitarLabel.
        val guitarButtonContainer: Group = ListItemContainer(guitarButton, TextureRegion(rippleBlackTexture.get()))
        if (guitarButtonContainer is ListItemContainer<*>) {
            (guitarButtonContainer.content as Group).findActor<Actor>(guitarLabel).y = 45f
        }

        // Starts empty; setGuitarName fills it. It sits at y = 35 and is scaled to 0.85, under the
        // caption.
        guitarNameLabel = DfLabel("", DistanceFieldLabelStyle(roboto24font.get(), textColor))
        (guitarNameLabel as DfLabel).setShader(shader.shader)
        guitarNameLabel?.setPosition(labelX, 35f)
        guitarNameLabel?.setFontScale(0.85f)
        guitarNameLabel?.touchable = Touchable.disabled
        // Added to the container rather than to guitarButton, so it lies outside the content
        // group.
        guitarButtonContainer.addActor(guitarNameLabel)

        groups[0] = guitarButtonContainer
        // endregion

        // region 1
        val scalesButton = Group()
        scalesButton.setSize(screenWidth / 2 - viewport.leftMargin, buttonHeight)
        val strummingIcon = Image(toDrawable(atlas.findRegion("ic_menu_strumming")))
        strummingIcon.setPosition(horizontalPadding, scalesButton.height / 2 - strummingIcon.height / 2)
        strummingIcon.name = "ic_menu_strumming"
        scalesButton.addActor(strummingIcon)
        strummingLabel?.let {
            val style = DistanceFieldLabelStyle(roboto24font.get(), textColor)
            val label = DfLabel(it, style)
            label.setShader(shader.shader)
            label.setPosition(labelX, scalesButton.height / 2 - label.prefHeight / 2)
            label.touchable = Touchable.disabled
            label.name = it
            scalesButton.addActor(label)
        }
        scalesButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The presenter owns the strumming state and reports it back through
                // setCheckboxChecked.
                presenter.toggleStrumming()
            }
        })
        val scalesButtonContainer: Group = ListItemContainer(scalesButton, TextureRegion(rippleBlackTexture.get()))

        // Checkbox drawables are taken from the atlas here. The image is created without a
        // drawable, so it shows nothing until setCheckboxChecked is called.
        checkboxOff = toDrawable(atlas.findRegion("checkbox_off"))
        checkboxOn = toDrawable(atlas.findRegion("checkbox_on"))
        checkboxImage = Image().apply {
            setSize(toggleSize.x, toggleSize.y)
            // Right-aligns the checkbox 30 px from the container edge and centres it vertically:
            // with a container width of 600, x = 600 - 32 - 30 = 538.
            setPosition(scalesButtonContainer.width - width - 30f, scalesButtonContainer.height / 2 - height / 2)
            touchable = Touchable.disabled
        }
        scalesButtonContainer.addActor(checkboxImage)
        groups[1] = scalesButtonContainer

        // endregion

        // region 2
        val facebookButton = Group()
        facebookButton.setSize(screenWidth / 2 - viewport.leftMargin, buttonHeight)
        val facebookIcon = Image(toDrawable(atlas.findRegion("ic_menu_facebook")))
        facebookIcon.setPosition(horizontalPadding, facebookButton.height / 2 - facebookIcon.height / 2)
        facebookIcon.name = "ic_menu_facebook"
        facebookButton.addActor(facebookIcon)
        facebookLabel?.let {
            val style = DistanceFieldLabelStyle(roboto24font.get(), textColor)
            val label = DfLabel(it, style)
            label.setShader(shader.shader)
            label.setPosition(labelX, facebookButton.height / 2 - label.prefHeight / 2)
            label.touchable = Touchable.disabled
            label.name = it
            facebookButton.addActor(label)
        }
        facebookButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                presenter.onFacebookClicked()
            }
        })
        val facebookButtonContainer: Group = ListItemContainer(facebookButton, TextureRegion(rippleBlackTexture.get()))
        groups[2] = facebookButtonContainer
        // endregion

        // region 3
        val handButton = Group().apply {
            setSize(screenWidth / 2 - viewport.leftMargin, buttonHeight)
            val handIcon = Image(toDrawable(atlas.findRegion("ic_menu_hand")))
            handIcon.setPosition(horizontalPadding, this@apply.height / 2 - handIcon.height / 2)
            handIcon.name = "ic_menu_hand"
            addActor(handIcon)
            addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    presenter.onHandednessClicked()
                }
            })
        }

        val handButtonContainer: Group = ListItemContainer(handButton, TextureRegion(rippleBlackTexture.get()))
        // Finds the hand icon by its name. Its origin is centred so that setScaleX(-1) in
        // setMusicianHand mirrors it in place instead of flipping it about its left edge.
        if (handButtonContainer is ListItemContainer<*>) {
            handImage = (handButtonContainer.content as Group).findActor<Image>("ic_menu_hand")
        }
        handImage?.setOrigin(Align.center)

        // The right radio starts on and the left starts off, so the row shows right-handed until
        // setMusicianHand runs.
        radioButtonOff = toDrawable(atlas.findRegion("radio_button_off"))
        radioButtonOn = toDrawable(atlas.findRegion("radio_button_on"))
        leftRadioImage = Image(radioButtonOff).apply {
            setSize(toggleSize.x, toggleSize.y)
            setPosition(labelX, handButtonContainer.height / 2 - toggleSize.y / 2)
            touchable = Touchable.disabled
        }

        val handLabelStyle = DistanceFieldLabelStyle(roboto24font.get(), textColor)
        // Inside its own initializer the local name is not yet in scope, so leftLabel here still
        // refers to the companion string.
        val leftLabel = DfLabel(leftLabel, handLabelStyle)
        leftLabel.setShader(shader.shader)
        // Places the label 10 px past the radio: 110 + 32 + 10 = 152.
        leftLabel.setPosition(leftRadioImage!!.x + leftRadioImage!!.width + 10, handButtonContainer.height / 2 - leftLabel.height / 2)
        leftLabel.touchable = Touchable.disabled

        rightRadioImage = Image(radioButtonOn).apply {
            setSize(toggleSize.x, toggleSize.y)
            // Follows the Left label's preferred width plus horizontalPadding; a 40 px label puts
            // this radio at 152 + 40 + 20 = 212.
            setPosition(leftLabel.x + leftLabel.prefWidth + horizontalPadding, handButtonContainer.height / 2 - toggleSize.y / 2)
            touchable = Touchable.disabled
        }

        val rightLabel = DfLabel(rightLabel, handLabelStyle)
        rightLabel.setShader(shader.shader)
        rightLabel.setPosition(rightRadioImage!!.x + rightRadioImage!!.width + 10, handButtonContainer.height / 2 - rightLabel.height / 2)
        rightLabel.touchable = Touchable.disabled


        // These controls are added to the container itself rather than to handButton, beside the
        // wrapped content.
        addActors(handButtonContainer, leftRadioImage, leftLabel, rightRadioImage, rightLabel)
        groups[3] = handButtonContainer
        // endregion

        // region bundle
        val bundleContainer = if (isBundleAvailable()) {
            // The section and its children are built from models in layoutFile, found by name.
            val groupModel = layoutFile.getActor("bundleSection")
            createGroup(groupModel)
                    .apply bundle@{
                        // Both x and width are reduced by viewport.leftMargin.
                        x -= viewport.leftMargin
                        width -= viewport.leftMargin

                        val bgModel = layoutFile.getActor("bundleBg") as ImageModel
                        // The background is stretched to the section's width after that
                        // adjustment.
                        val bg = createImageFromAtlas(bgModel, atlas, Scaling.stretch, Align.center, 0).apply {
                            width = this@bundle.width
                        }

                        val button = createGroup(layoutFile.getActor("getButton")).apply button@{
                            addActor(createImageFromAtlas(layoutFile.getActor("getButtonBg") as ImageModel, atlas, Scaling.stretch, Align.center, 0))
                            val buttonTextModel = layoutFile.getActor("getButtonTitle")
                            // Centres the text in the button: with a 200 px button and 60 px of
                            // text, x = (200 - 60) / 2 = 70.
                            val buttonText = createLabel(buttonTextModel, bundleButtonFont.get(), shader.shader, Color.WHITE, bundleButtonText).apply {
                                setPosition((this@button.width - prefWidth) / 2, (this@button.height - prefHeight) / 2)
                            }
                            addActor(buttonText)
                            // Right-aligns the button: with a section width of 600, a 200 px
                            // button and padding 15, x = 385.
                            x = this@bundle.width - width - bundlePadding
                        }

                        val title = createLabel(layoutFile.getActor("bundleTitle"), bundleTitleFont.get(), shader.shader, Color.BLACK, bundleTitleText)
                        // Wraps the description at bundleDescrWidth, 260 px.
                        val descr = createLabel(layoutFile.getActor("bundleDescription"), bundleDescrFont.get(), shader.shader, Color.BLACK, bundleDescrText).apply {
                            setWrap(true)
                            setWidth(bundleDescrWidth)
                        }

                        addActors(this, bg, button, title, descr)
                        // The listener sits on the whole bundle group, so a tap anywhere on it,
                        // the Get button included, shows the bundle offer.
                        addListener(MainScreenClickListener(this@MainMenuScreen))
                    }
        } else null

        groups[4] = bundleContainer
        // endregion

        groups.forEachIndexed { index, group ->
            group?.let {
                if (index != groups.lastIndex) {
                    it.addActor(Image(horizontalLineTexture.get()).apply {
                        width = screenWidth / 2 - viewport.leftMargin
                        this.color.a = lineAlpha
                    })
                }
                rootGroup?.addActor(it)
            }
        }
    }

    /**
     * Creates asset descriptors and appends them to assets for loading. It also assigns atlas and
     * shader, which buildStage and setupChordsView later read.
     */
    override fun collectAssets(assets: MutableList<Asset<*>>) {
        val manager = game.assetManager
        atlas = AtlasAsset(manager, "main_screen/atlas")
        shader = DistanceFieldShaderAsset()

        roboto24fontBold = FontAsset("roboto_bold_24_df")
        roboto24font = FontAsset("roboto_24_df")

        // A 2x2 fill is enough, since buildStage stretches it to the screen size through a
        // zero-border nine-patch.
        backgroundTexture = ShapeTextureAsset(Rectangle(0f, 0f, 2f, 2f), backgroundColor)
        horizontalLineTexture = ShapeTextureAsset(Rectangle(0f, 0f, 2f, lineHeight), lineColor)

        // Circles of radius 128 give the ripple textures: black for the menu rows, white for the
        // StyledList items.
        rippleBlackTexture = ShapeTextureAsset(Circle(0f, 0f, 128f), Color.BLACK)

        rippleWhiteTexture = ShapeTextureAsset(Circle(0f, 0f, 128f), Color.WHITE)


        assets.addAll(listOf(atlas, shader, roboto24fontBold, roboto24font, backgroundTexture, horizontalLineTexture, rippleBlackTexture, rippleWhiteTexture))

        if (isBundleAvailable()) {
            // Font names come from the LabelModel entries in layoutFile, so these casts require
            // those actors to be label models.
            bundleButtonFont = FontAsset((layoutFile.getActor("getButtonTitle") as LabelModel).fontName)
            bundleTitleFont = FontAsset((layoutFile.getActor("bundleTitle") as LabelModel).fontName)
            bundleDescrFont = FontAsset((layoutFile.getActor("bundleDescription") as LabelModel).fontName)
            assets.addAll(listOf(bundleButtonFont, bundleTitleFont, bundleDescrFont))
        }
    }

    /**
     * Builds the right-hand list of screen types and a vertical divider at its left edge. The
     * default argument is passed on as itemCount.
     */
    override fun setupChordsView(items: List<ScreenType>, default: Int) {
        val style = StyledListStyle().apply {
            // Divides the screen height by 3.5: with a height of 720, each item is about 205.7 px.
            itemHeight = screenHeight / 3.5f

            backgroundUp = toDrawable(atlas.findRegion("image_menu_chords_mode"))
            backgroundDown = toDrawable(atlas.findRegion("image_menu_solo_mode"))
            backgroundOver = toDrawable(atlas.findRegion("image_menu_more_apps"))

            iconUp = toDrawable(atlas.findRegion("image_menu_chords_lib"))
            iconDown = toDrawable(atlas.findRegion("image_menu_chords_finder"))
            iconOver = toDrawable(atlas.findRegion("white_circle"))

            this.fontNormal = roboto24fontBold.get()
            this.fontSelected = roboto24fontBold.get()

            this.colorNormal = Color.WHITE
            this.colorSelected = Color.BLACK

            this.offsetNormal = normalOffset
            this.offsetSelected = selectedOffset

            this.offsetMinor = minorOffset

            this.labelFormat = shader.shader
            this.itemRegion = TextureRegion(rippleWhiteTexture.get())
            this.itemCount = default
        }

        val list = StyledList(style).apply {
            // List selections go to the presenter.
            listener = presenter
            setSize(screenWidth / 2 - viewport.leftMargin, screenHeight)
            setItemSize(width, style.itemHeight)
            addItems(items)
            // Starts at the screen's horizontal midpoint and spans the full height, across from
            // the rows that the root group pads into the left half.
            setPosition(screenWidth / 2, 0f)
        }
        stage?.addActor(list)

        val verticalLineRegion = atlas.findRegion("vertical_line")
        // Stretches the region to full screen height with zero borders, keeping the region's own
        // pixel width.
        val verticalLine = Image(regionNinePatch(verticalLineRegion, 0, 0, 0, 0, verticalLineRegion.regionWidth.toFloat(), screenHeight)).apply {
            setPosition(list.x, 0f)
        }
        stage?.addActor(verticalLine)
    }

    override fun screenType(): ScreenType {
        return ScreenType.MAIN_MENU
    }

    /**
     * Returns whatever the presenter decides, so the presenter chooses whether the back press is
     * consumed.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun setGuitarName(guitarName: String) {
        guitarNameLabel?.setText(guitarName)
    }

    /**
     * Mirrors the hand icon for left-handed players and moves the radio selection to match;
     * right-handed restores scale 1.
     */
    override fun setMusicianHand(musician: Handedness) {
        when (musician) {
            Handedness.LEFT_HANDED -> {
                handImage?.setScaleX(-1f)
                leftRadioImage?.setDrawable(radioButtonOn)
                rightRadioImage?.setDrawable(radioButtonOff)
            }
            Handedness.RIGHT_HANDED -> {
                handImage?.setScaleX(1f)
                leftRadioImage?.setDrawable(radioButtonOff)
                rightRadioImage?.setDrawable(radioButtonOn)
            }
        }
    }

    override fun setCheckboxChecked(checked: Boolean) {
        checkboxImage?.setDrawable(if (checked) checkboxOn else checkboxOff)
    }

    override fun onBuyBundle() {
        resolver.showExitDialog()
    }

    override fun onRestoreBundle() {
        resolver.openFacebookPage()
    }

    /**
     * Each open* method below passes a ScreenType to game.screenRouter.
     */
    override fun openChooseGuitar() {
        game.screenRouter.open(ScreenType.CHOOSE_GUITAR)
    }

    override fun purchaseBundle() {
        bundleResolver.onClosed()
    }

    /**
     * Reads a static check on BundlePurchaseController rather than the injected bundleResolver
     * instance.
     */
    override fun isBundleReady(): Boolean {
        return BundlePurchaseController.isBundleReady()
    }

    override fun openChordsMode() {
        game.screenRouter.open(ScreenType.CHORDS_MODE)
    }

    override fun openSoloMode() {
        game.screenRouter.open(ScreenType.SOLO_MODE)
    }

    override fun openMoreApps() {
        game.screenRouter.open(ScreenType.MORE_APPS)
    }

    override fun openChordsLib() {
        game.screenRouter.open(ScreenType.CHORDS_LIB)
    }

    override fun openChordsFind() {
        game.screenRouter.open(ScreenType.CHORDS_FIND)
    }

    // The bundle section is shown only while neither flag is set.
    private fun isBundleAvailable(): Boolean {
        // Both collectAssets and buildStage call this, so the bundle fonts and the bundle section
        // depend on the same premium and purchase flags.
        return !game.config.isPremium() && !appPrefs.isBundlePurchased()
    }
}
