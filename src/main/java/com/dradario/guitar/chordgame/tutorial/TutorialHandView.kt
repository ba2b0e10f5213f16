/*
 * Draws and animates the chord game's tutorial guidance on the shared stage: a pointing hand, a
 * pulsing glow over the play button, a dimmed backdrop holding a TutorialDialog with page dots, a
 * briefly flashed rating badge, and a CongratsDialog. As a ResultPresenter it takes callbacks from
 * the result presenter and either forwards them to GameView or toggles buttons on the tutorial
 * dialog. show() builds the dialog layer and loads its textures, and showIntro() removes that
 * layer and releases them, so every dialog callback must run between the two. setLayout,
 * setProgress and startLoopAnimation each reuse the single hand actor, and onNextClick or hideHand
 * stops it.
 */
package com.dradario.guitar.chordgame.tutorial

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.utils.Align
import com.dradario.bundle.ItemActionListener
import com.dradario.bundle.PlayerListener
import com.dradario.bundle.Refreshable
import com.dradario.core.asset.Asset
import com.dradario.core.asset.managed.AtlasAsset
import com.dradario.core.asset.resource.ShapeTextureAsset
import com.dradario.core.loader.SceneLoader
import com.dradario.core.model.ActorModel
import com.dradario.core.model.ImageModel
import com.dradario.core.effects.label.DistanceFieldLabel
import com.dradario.core.effects.label.DistanceFieldLabelStyle
import com.dradario.core.effects.DrawableFactory.textureNinePatch
import com.dradario.core.effects.DrawableFactory.toDrawable
import com.dradario.guitar.screen.ActorAligner
import com.dradario.guitar.chordgame.presenter.GameView
import com.dradario.guitar.result2.NoteType
import com.dradario.guitar.chords.Chord
import com.dradario.guitar.di.component.GuitarComponent
import com.dradario.guitar.di.factory.GuitarModule
import com.dradario.guitar.chordgame.ChordGameSong

class TutorialHandView(
    private val style: CongratsDialogStyle,
    private val actorDesigner: SceneLoader,
    private val assetManager: AssetManager,
    private val stage: Stage,
    private val gameView: GameView,
    component: GuitarComponent
) : ResultPresenter {

    /**
     * Backdrop position for show(). It is one reused vector, so a caller keeping the vector
     * returned by shownPositionAt sees later changes to it.
     */
    private val shownPosition = Vector2()
    private val handImageModel = actorDesigner.getActor("handImage") as ImageModel
    private val playBtnGlowModel = actorDesigner.getActor("playBtnGlow") as ImageModel
    private val handActor: Actor
    private var overlayImage: Image? = null
    private var backdropImage: Image? = null
    private var dialogView: TutorialDialog? = null
    private var pageIndicatorGroup: Group? = null
    private val grayRectangleModel: ActorModel = actorDesigner.getActor("grayRectangle")
    private val glowGroup: Actor
    lateinit var presenter: ResultView
    private val dimOverlay: Asset<Texture>
    private val glowOverlay: Asset<Texture>
    private val atlas: AtlasAsset
    private val blackOverlay: Asset<Texture>
    private var dialog: CongratsDialog?
    private var fadingActor: Actor? = null

    init {
        // Injection must assign presenter here, because the CongratsDialog built at the end of
        // init reads it, and reading a lateinit property before it is set throws.
        component.plus(GuitarModule()).inject(this)

        handActor = Image(style.iconBackground!!).apply {
            setSize(handImageModel.width, handImageModel.height)
            touchable = Touchable.disabled
            // A centred origin makes the pulse in setProgress and the rotation in
            // startLoopAnimation turn around the hand's middle instead of its corner.
            setOrigin(Align.center)
        }

        val glowImage = Image(style.titleBackground!!)
        glowGroup = Group().apply {
            addActor(glowImage)
            // The group takes the image's size so that its centred origin matches the glow's
            // centre, and the 1.2 scale in startLoopAnimation grows evenly outward.
            setSize(glowImage.width, glowImage.height)
            setPosition(playBtnGlowModel.x, playBtnGlowModel.y)
            touchable = Touchable.disabled
            setOrigin(Align.center)
        }
        dimOverlay = ShapeTextureAsset(Rectangle(0f, 0f, 2f, 2f), shadowColor)
        glowOverlay = ShapeTextureAsset(Rectangle(0f, 0f, 2f, 2f), dimColor)
        blackOverlay = ShapeTextureAsset(Rectangle(0f, 0f, 2f, 2f), Color.BLACK)
        atlas = AtlasAsset(assetManager, style.labelText)
        // Rating badge for onBackClick: the label is centred on the separator image, and the group
        // is centred on the stage once, at construction time.
        fadingActor = Group().apply {
            val separator = Image(style.separatorDrawable)
            val ratingLabel = DistanceFieldLabel(rating, DistanceFieldLabelStyle(style.bodyFont, Color.WHITE)).apply {
                setShader(this@TutorialHandView.style.labelStyle)
                setPosition(
                    (separator.width - width) / 2f,
                    (separator.height - height) / 2f
                )
            }
            addActor(separator)
            addActor(ratingLabel)
            touchable = Touchable.disabled
            setPosition(
                (this@TutorialHandView.stage.width - separator.width) / 2f,
                (this@TutorialHandView.stage.height - separator.height) / 2f
            )
        }
        dialog = CongratsDialog(style, actorDesigner, stage.width, stage.height, presenter as Refreshable)
    }

    fun shownPositionAt(x: Float, y: Float): Vector2 = shownPosition.set(x, y)

    fun getGrayWidth() = grayRectangleModel.width

    fun getGrayHeight() = grayRectangleModel.height

    /**
     * shownPositionAt must be called first, because the backdrop is placed at shownPosition. The
     * fields are overwritten here, so show should run again only after showIntro has removed the
     * earlier actors.
     */
    fun show() {
        presenter.bindPresenter(this)
        dimOverlay.load()
        // A nine-patch with zero-width borders just stretches the small texture, so it dims the
        // whole stage.
        overlayImage = Image(textureNinePatch(dimOverlay.get(), 0, 0, 0, 0, stage.width, stage.height)).also {
            stage.addActor(it)
        }
        atlas.load()
        blackOverlay.load()
        // Blocks until every asset queued in the AssetManager has finished loading, so the atlas
        // regions and the black texture can be read below.
        assetManager.finishLoading()
        glowOverlay.load()
        backdropImage = Image(textureNinePatch(
            glowOverlay.get(),
            0, 0, 0, 0,
            grayRectangleModel.width,
            grayRectangleModel.height
        )).apply {
            setPosition(
                shownPosition.x,
                shownPosition.y
            )
            this@TutorialHandView.stage.addActor(this)
        }
        val dialogStyle = TutorialDialogStyle().apply {
            leftDrawable = toDrawable(atlas.findRegion("hand"))
            rightDrawable = toDrawable(atlas.findRegion("dots"))
            centerDrawable = toDrawable(atlas.findRegion("lines"))
            buttonDrawable = toDrawable(atlas.findRegion("arrow"))
            buttonPressedDrawable = toDrawable(atlas.findRegion("ok"))
            font = style.titleFont
            fontSpec = style.labelStyle
            fontColor = Color.WHITE
            val dialogModel = actorDesigner.getActor("dialog")
            background = textureNinePatch(
                blackOverlay.get(),
                0, 0, 0, 0,
                dialogModel.width,
                dialogModel.height
            )
        }
        // The dialog is centred inside the backdrop: for a backdrop 400 wide at x 100 and a dialog
        // 300 wide, x = 100 + (400 - 300) / 2 = 150.
        dialogView = TutorialDialog(
            dialogStyle, actorDesigner, presenter as PlayerListener
        ).apply {
            setPosition(
                backdropImage!!.x + (backdropImage!!.width - width) / 2f,
                backdropImage!!.y + (backdropImage!!.height - height) / 2f
            )
            this@TutorialHandView.stage.addActor(this)
        }

        val pageCount = repeatCount
        val pageIndicator = actorDesigner.getActor("pageIndicator")

        pageIndicatorGroup = Group().also { group ->
            if (pageCount > 0) {
                val activeDrawable: Drawable? = toDrawable(atlas.findRegion("dot"))
                val active = Image(activeDrawable).apply {
                    setSize(pageIndicator.width, pageIndicator.height)
                }
                val paddingScaleY = active.width
                // Dots and gaps are both one dot wide, so n dots span 2n - 1 widths. With the
                // default of 3 pages and a dot width w, the group is 5w wide and the dots sit at
                // 0, 2w and 4w.
                group.setSize(paddingScaleY * (pageCount * 2 - 1), paddingScaleY)
                // The first dot is the active one, the others are dimmed copies spaced one dot apart
                (0..pageCount - 1).forEachIndexed { index, position ->
                    group.addActor(
                        (if (index == 0) active else Image(active.drawable).apply {
                            color.a = slideDistance
                            setSize(pageIndicator.width, pageIndicator.height)
                        }).apply { setPosition(paddingScaleY * position * 2, 0f) }
                    )
                }
            }
            // Horizontally centred on the backdrop. The vertical position comes straight from the
            // designer model, not from the backdrop.
            group.setPosition(
                backdropImage!!.x + (backdropImage!!.width - group.width) / 2f,
                pageIndicator.y
            )
            stage.addActor(group)
        }
    }

    /**
     * Undoes show(): it removes the dialog layer from the stage, nulls the fields so that
     * isDialogShown returns false, and releases the four textures loaded in show().
     */
    override fun showIntro() {
        overlayImage?.remove()
        backdropImage?.remove()
        dialogView?.remove()
        pageIndicatorGroup?.remove()
        overlayImage = null
        backdropImage = null
        dialogView = null
        pageIndicatorGroup = null
        atlas.release()
        dimOverlay.release()
        glowOverlay.release()
        blackOverlay.release()
    }

    fun isDialogShown() = dialogView?.hasParent() ?: false

    /**
     * The hand's right edge sits on the board's centre line. LINE_UP slides it from just below the
     * screen (y = -height) up to the main line, and LINE_DOWN does the reverse. Each slide takes
     * moveDuration (0.9 s by default) and restarts from the start point forever. CIRCLE throws
     * IllegalArgumentException.
     */
    override fun setLayout(lineType: NoteType) {
        // On a stage, addActor first detaches the actor from its current parent, so this also
        // lifts an already shown hand to the top of the draw order.
        stage.addActor(handActor)
        handActor.resetActor()
        val handX = gameView.getCenterX() - handActor.width
        val handPosition = gameView.getMainLineHeight()
        val startPosition = Vector2()
        val endPosition = Vector2()
        when (lineType) {
            NoteType.CIRCLE -> throw IllegalArgumentException("CIRCLE type doesn't allow in hand line animation")

            NoteType.LINE_UP -> {
                startPosition.set(
                    handX, -handActor.height
                )
                endPosition.set(
                    handX, handPosition
                )
            }

            NoteType.LINE_DOWN -> {
                startPosition.set(
                    handX, handPosition
                )
                endPosition.set(
                    handX, -handActor.height
                )
            }
        }
        handActor.setPosition(startPosition.x, startPosition.y)
        handActor.color.a = 1f
        handActor.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.run {
                        // Jumps back to the start at the beginning of each loop, because moveTo
                        // leaves the actor at its end point.
                        handActor.setPosition(startPosition.x, startPosition.y)
                    },
                    Actions.moveTo(endPosition.x, endPosition.y, moveDuration)
                )
            )
        )
    }

    /**
     * The dialog callbacks below use dialogView!!, so they throw if they are called outside the
     * show()/showIntro() window.
     */
    override fun hideLoader() {
        dialogView!!.showNextButton()
    }

    override fun showCongrats() {
        dialogView!!.hideNextButton()
    }

    override fun hideCongrats() {
        dialogView!!.showRestartButton()
    }

    override fun onPauseClick() {
        dialogView!!.hideRestartButton()
    }

    /**
     * Hides the actor and clears its scale and rotation, but keeps running actions, so callers
     * that restart an animation rely on that.
     */
    private fun Actor.resetActor() {
        color.a = 0f
        setScale(1f)
        rotation = 0f
    }

    /**
     * Puts the hand's top edge on the given string and pulses it forever from scale 1 to scaleUp
     * (1.3) and back, with each half taking scaleDown seconds (0.5 s by default).
     */
    override fun setProgress(progress: Int) {
        stage.addActor(handActor)
        handActor.resetActor()
        val handX = gameView.getCenterX() - handActor.width
        val handY = gameView.getStringY(progress) - handActor.height
        val handPosition = Vector2(handX, handY)
        handActor.setPosition(handPosition.x, handPosition.y)
        handActor.color.a = 1f
        handActor.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(scaleUp, scaleUp, scaleDown),
                    Actions.scaleTo(1f, 1f, scaleDown)
                )
            )
        )
    }

    override fun setScoreValue(score: Int) {
        dialogView!!.onChordSelected(score)
    }

    /**
     * Dims the previous page dot to slideDistance and brings the current one to full alpha. Both
     * indexes must lie within 0 until repeatCount, because children.get throws when an index is
     * out of range.
     */
    override fun animateScore(duration: Float, prevStar: Int, currentStar: Int) {
        pageIndicatorGroup?.children?.get(prevStar)?.addAction(Actions.alpha(slideDistance, duration))
        pageIndicatorGroup?.children?.get(currentStar)?.addAction(Actions.alpha(fullAlpha, duration))
    }

    /**
     * Stops the hand's endless actions and takes it off the stage. hideHand and onExitClick reuse
     * this.
     */
    override fun onNextClick() {
        handActor.clearActions()
        handActor.remove()
    }

    override fun onPlayClick() {
        gameView.playStartSound()
    }

    override fun onRestartClick() {
        gameView.playEndSound()
    }

    override fun onExitClick() {
        gameView.resetChordDeck()
        onNextClick()
    }

    override fun showSong(firstSong: ChordGameSong) {
        presenter.showResults()
        gameView.showSong(firstSong)
    }

    /**
     * Restarts the badge flash from invisible: a 0.3 s fade in, then a 0.3 s fade out, then
     * removal. Clearing actions first means a second click during a flash starts it over instead
     * of stacking two sequences.
     */
    override fun onBackClick() {
        fadingActor?.also {
            it.clearActions()
            it.color?.a = 0f
            if (!it.hasParent()) stage.addActor(it)
            it.addAction(Actions.sequence(
                Actions.fadeIn(fadeTime),
                Actions.fadeOut(fadeTime),
                Actions.removeActor()
            ))
        }
    }

    override fun setExercises(chords: List<Chord>) {
        gameView.setChordList(chords)
    }

    override fun showHint() {
        gameView.showSettingsButton()
    }

    override fun hideHint() {
        gameView.hideSettingsButton()
    }

    override fun setStar(level: Int, needAnimate: Boolean) {
        gameView.showScoreLabel(level, true, needAnimate)
    }

    override fun setPlaying(value: Boolean) {
        gameView.showFinishLabel(true, value)
    }

    override fun setEnabled(value: Boolean) {
        gameView.showFinishLabelMiss(true, value)
    }

    override fun showPopup() {
        gameView.showSuccessFlash()
    }

    override fun setTempo(tempo: Int) {
        gameView.showSuccessFlashAt(tempo)
    }

    override fun hidePopup() {
        gameView.hideGreatLabel()
    }

    override fun enableControls() {
        gameView.enableControls()
    }

    override fun showExercise(chord: Chord) {
        gameView.setChord(chord)
    }

    override fun disableControls() {
        gameView.disableControls()
    }

    override fun showCountdown() {
        dialog?.let { stage.addActor(it) }
    }

    override fun hideCountdown() {
        dialog?.remove()
    }

    override fun setFeedbackListener(listener: ItemActionListener) {
        gameView.setItemListener(listener)
    }

    /**
     * Lets the given aligner place the glow group, with or without animation.
     */
    fun tunePosition(positionTuner: ActorAligner, animate: Boolean) {
        positionTuner.arrange(
            animate,
            glowGroup
        )
    }

    /**
     * The offset is added to the designer's x but subtracted from its y.
     */
    fun setGlowX(pos: Float) {
        glowGroup.x = playBtnGlowModel.x + pos
    }

    fun setGlowY(pos: Float) {
        glowGroup.y = playBtnGlowModel.y - pos
    }

    /**
     * Each hand pass lasts 1.3 s: a 0.7 s move to just left of and below the glow, while it fades
     * in over 0.3 s, then a 0.3 s -15 degree turn, then a 0.3 s wait before it resets to 1.5 hand
     * widths left of the glow. Three passes are followed by a 15 s pause.
     */
    fun startLoopAnimation() {
        stage.addActor(glowGroup)
        stage.addActor(handActor)
        glowGroup.resetActor()
        handActor.resetActor()
        handActor.setPosition(
            glowGroup.x - handActor.width * 1.5f,
            glowGroup.y
        )
        handActor.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.repeat(
                        3,
                        Actions.parallel(
                            Actions.fadeIn(0.3f),
                            Actions.sequence(
                                Actions.moveTo(
                                    glowGroup.x - handActor.width * 0.4f,
                                    glowGroup.y - handActor.height * 0.6f,
                                    0.7f
                                ),
                                Actions.rotateBy(-15f, 0.3f),
                                Actions.delay(
                                    0.3f,
                                    Actions.run {
                                        handActor.resetActor()
                                        handActor.setPosition(
                                            glowGroup.x - handActor.width * 1.5f,
                                            glowGroup.y
                                        )
                                    }
                                )
                            )
                        )
                    ),
                    Actions.delay(15f)
                )
            )
        )

        // The glow mirrors the hand's timing so that both loops stay in step, each cycle taking 3
        // * 1.3 + 15 = 18.9 s. From 0.7 s the glow fades in and out over 0.6 s, and it scales to
        // 1.2 between 1.1 s and 1.3 s, just as the hand finishes its turn. At 1.3 s it resets for
        // the next pass.
        glowGroup.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.repeat(
                        3,
                        Actions.parallel(
                            Actions.delay(1.1f, Actions.scaleTo(1.2f, 1.2f, 0.2f)),
                            Actions.delay(
                                0.7f,
                                Actions.sequence(
                                    Actions.alpha(1f, 0.3f), Actions.alpha(0f, 0.3f),
                                    Actions.run { glowGroup.resetActor() })
                            )
                        )
                    ),
                    Actions.delay(15f)
                )
            )
        )
    }

    /**
     * Stops both halves of the play-button loop started by startLoopAnimation.
     */
    fun hideHand() {
        onNextClick()
        glowGroup.clearActions()
        glowGroup.remove()
    }

    companion object {
        @JvmStatic val shadowColor = Color.valueOf("#000000cc")
        @JvmStatic val dimColor = Color.valueOf("#696969")
        /**
         * These settings are mutable and live in the companion object, so a change applies to
         * every instance and is read at the moment each animation or layout is built.
         */
        @JvmStatic var slideDistance: Float = 0.15f
        @JvmStatic var fullAlpha = 1.0f

        @JvmStatic var repeatCount = 3
        @JvmStatic var scaleDown = 0.5f
        @JvmStatic var scaleUp = 1.3f
        @JvmStatic var moveDuration = 0.9f
        @JvmStatic var fadeTime = 0.3f
        @JvmStatic var rating = "Great"
    }
}
