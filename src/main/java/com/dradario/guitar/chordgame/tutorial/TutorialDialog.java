/*
 * Builds the tutorial dialog as a clipped group: a background, a three-card carousel, a skip
 * label, a centered title label, and next and restart buttons, each placed from named actor models
 * in the scene loader. All user input is forwarded to the PlayerListener passed in: carousel
 * selection as onSeek, skip as onPause, next as onPlay and restart as onStop. Callers then drive
 * what is shown through onChordSelected and the show and hide methods for the two buttons.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.dradario.bundle.PlayerListener;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ActorModel;
import com.dradario.guitar.fretboard2.ScissorGroup;

public final class TutorialDialog extends ScissorGroup {
    private final TutorialDialogStyle style;
    private final SceneLoader actorDesigner;
    /**
     * Shared with the package's click listeners through getListener; every user action in this
     * dialog ends up as a call on it.
     */
    private final PlayerListener listener;

    private final ActorModel dialogModel;
    private final CardCarousel pager;
    private final Actor nextButton;
    private final Actor restartButton;
    
    /**
     * Static access point so the listener classes that hold a dialog can reach its private
     * listener.
     */
    public static final PlayerListener getListener(TutorialDialog dialog) {
        return dialog.listener;
    }

    private static String skipText;
    private static String tutorialText;

    public static final String getSkipText() {
        return skipText;
    }

    public static final String getTutorialText() {
        return tutorialText;
    }

    /**
     * The label texts are read through this accessor during construction; the static block below
     * fixes their values.
     */
    public static final TutorialDialogAccessor accessor = new TutorialDialogAccessor((byte) 0);

    public TutorialDialog(TutorialDialogStyle style, SceneLoader actorDesigner, PlayerListener listener) {
        this.style = style;
        this.actorDesigner = actorDesigner;
        this.listener = listener;
        // The dialog model fixes the group's size and also the size of every carousel card and
        // image.
        final ActorModel dialog = this.actorDesigner.getActor("dialog");
        this.dialogModel = dialog;
        setSize(this.dialogModel.getWidth(), this.dialogModel.getHeight());

        final Actor background = new Image(style.background);

        final DistanceFieldLabelStyle skipStyle = new DistanceFieldLabelStyle();
        skipStyle.fontColor = style.fontColor;
        skipStyle.font = style.font;
        final ActorModel skip = actorDesigner.getActor("skipLabel");
        final DistanceFieldLabel skipLabel = new DistanceFieldLabel((CharSequence)accessor.getSkipText(), (Label.LabelStyle)skipStyle);
        skipLabel.setPosition(skip.getX(), skip.getY());
        skipLabel.setShader(style.fontSpec);
        // Only the model's x scale is used, and it applies to both axes of the font.
        skipLabel.setFontScale(skip.getScaleX());
        // Skip is a label, not a button, and this listener makes it clickable.
        skipLabel.addListener((EventListener)new SkipClickListener(this));
        final Actor skipButton = skipLabel;

        final DistanceFieldLabelStyle tutorialStyle = new DistanceFieldLabelStyle();
        tutorialStyle.fontColor = style.fontColor;
        tutorialStyle.font = style.font;
        final ActorModel tutorial = actorDesigner.getActor("tutorialLabel");
        final DistanceFieldLabel tutorialLabel = new DistanceFieldLabel((CharSequence)accessor.getTutorialText(), (Label.LabelStyle)tutorialStyle);
        // The label is centered horizontally in the dialog instead of using the model's x; only
        // the model's y is kept. For a dialog 800 wide and a label preferring 200, x is (800 -
        // 200) / 2 = 300.
        tutorialLabel.setPosition((this.dialogModel.getWidth() - tutorialLabel.getPrefWidth()) / 2f, tutorial.getY());
        tutorialLabel.setShader(style.fontSpec);
        tutorialLabel.setAlignment(Align.center);
        tutorialLabel.setFontScale(tutorial.getScaleX());
        final Actor tutorialButton = tutorialLabel;

        // Zero spacing, with each card the full dialog size, puts the three cards edge to edge;
        // they are added left, center, right.
        CardCarouselBuilder carouselBuilder = new CardCarouselBuilder()
                .setSpacing(0f)
                .setCallback((CardSelectionListener)new ChordSelectListener(this))
                .setCardSize(this.dialogModel.getWidth(), this.dialogModel.getHeight())
                .addCard(createScaledImage(style.leftDrawable))
                .addCard(createScaledImage(style.centerDrawable))
                .addCard(createScaledImage(style.rightDrawable));

        this.pager = new CardCarousel(carouselBuilder, (byte) 0);

        final ActorModel nextModel = actorDesigner.getActor("nextButton");
        final Button nextBtn = new Button(style.buttonDrawable);
        final ActorModel nextButtonModel = nextModel;
        nextBtn.setSize(nextButtonModel.getWidth(), nextButtonModel.getHeight());
        nextBtn.setPosition(nextButtonModel.getX(), nextButtonModel.getY());
        nextBtn.addListener((EventListener)new NextClickListener(this));
        this.nextButton = (Actor)nextBtn;

        // The restart button is sized and placed from the same nextButton model, so it sits
        // exactly over the next button and differs only by using the pressed drawable.
        final ActorModel restartModel = actorDesigner.getActor("nextButton");
        final Button restartBtn = new Button(style.buttonPressedDrawable);
        final ActorModel restartButtonModel = restartModel;
        restartBtn.setSize(restartButtonModel.getWidth(), restartButtonModel.getHeight());
        restartBtn.setPosition(restartButtonModel.getX(), restartButtonModel.getY());
        restartBtn.addListener((EventListener)new StartClickListener(this));
        // It starts hidden; showRestartButton and hideRestartButton toggle it.
        restartBtn.setVisible(false);
        this.restartButton = (Actor)restartBtn;

        // Add order is draw order: the background is drawn first and the restart button last, so
        // when both buttons are visible the restart button covers the next button.
        addActor(background);
        addActor((Actor)pager);
        addActor(skipButton);
        addActor(tutorialButton);
        addActor(nextButton);
        addActor(restartButton);
    }

    public final void onChordSelected(int index) {
        // Moves the carousel to the card at index, as driven from outside the dialog.
        this.pager.selectIndex(index);
    }

    public final void showNextButton() {
        nextButton.setVisible(true);
    }

    public final void hideNextButton() {
        nextButton.setVisible(false);
    }

    public final void showRestartButton() {
        restartButton.setVisible(true);
    }

    public final void hideRestartButton() {
        restartButton.setVisible(false);
    }

    private final Actor createScaledImage(Drawable drawable) {
        // Fit scaling keeps the drawable's aspect ratio within the full dialog area.
        Image actor = new Image(drawable, Scaling.fit);
        actor.setSize(dialogModel.getWidth(), dialogModel.getHeight());
        return actor;
    }

    static {
        // Class initialization sets these before any constructor runs, so the labels always find
        // both texts set.
        skipText = "Skip";
        tutorialText = "Tutorial";
    }
}
