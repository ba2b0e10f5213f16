/*
 * Builds a centered congratulations dialog in a single constructor pass: a background image with a
 * star group stacked on top of it, then an ok button, a separator, a prompt label and a title
 * label stacked upward from the dialog's bottom-left corner. Each element's y is taken from the
 * top of the one below it plus padding, so the blocks must stay in this order. Texts and padding
 * come from static fields read through the CongratsDialogKt accessors and the texts instance. A
 * button click reaches the Refreshable passed in through CongratsDialogClickListener.
 */
package com.dradario.guitar.chordgame.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.bundle.Refreshable;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ActorModel;

/**
 * Self-contained group of actors with an ok button that notifies the listener when clicked.
 * The actorDesigner provides the sizes of the icon and the separator.
 */
public final class CongratsDialog extends Group {


    /**
     * Instance handed to the CongratsDialogKt accessors.
     */
    public static final CongratsDialogKt texts = new CongratsDialogKt((byte) 0);
    private final CongratsDialogStyle style;
    private final SceneLoader actorDesigner;
    private final Refreshable listener;
    private static String playPrompt = "Let's try to play song";
    private static String congratsTitle = "Congratulations";
    private static String okLabel = "Ok";
    /**
     * Vertical gap in scene units: twice this above the separator, once above the prompt.
     */
    private static float padding = 10.0F;

    /**
     * Static so the click listener can read the private listener.
     */
    public static final Refreshable getListener(CongratsDialog dialog) {
        return dialog.listener;
    }

    public static final String getPlayPrompt() {
        return playPrompt;
    }

    public static final String getCongratsTitle() {
        return congratsTitle;
    }

    public static final String getOkLabel() {
        return okLabel;
    }

    public static final float getPadding() {
        return padding;
    }

    public CongratsDialog(CongratsDialogStyle style, SceneLoader actorDesigner, float
            sceneWidth, float sceneHeight, Refreshable listener) {
        super();
        this.style = style;
        this.actorDesigner = actorDesigner;
        this.listener = listener;
        // A libGDX Image takes its initial size from its drawable, so this drawable's size sets
        // the dialog width.
        Image background = new Image(this.style.checkDrawable);
        Actor backgroundActor = background;
        Image congratsStar = new Image(this.style.starDrawable);
        ActorModel iconModel = this.actorDesigner.getActor("congratsIcon");
        Image congratsIcon = new Image(this.style.iconDrawable);
        congratsIcon.setSize(iconModel.getWidth(), iconModel.getHeight());
        Group starGroup = new Group();
        starGroup.setSize(congratsStar.getWidth(), congratsStar.getHeight());
        // The star group starts at the background's top edge, so the two are stacked, not
        // overlapping.
        starGroup.setPosition(0.0F, backgroundActor.getHeight());
        starGroup.addActor(congratsStar);
        // Centers the icon in the star: a 200 by 200 star and a 120 by 120 icon put it at 40, 40.
        congratsIcon.setPosition((congratsStar.getWidth() - congratsIcon.getWidth()) / 2, (congratsStar.getHeight() - congratsIcon.getHeight()) / 2);
        starGroup.addActor(congratsIcon);
        // The height covers background plus star, so the star lies inside the group's bounds for
        // centering.
        this.setSize(backgroundActor.getWidth(), backgroundActor.getHeight() + congratsStar.getHeight());
        this.addActor(starGroup);
        this.addActor(background);
        // Centers the whole dialog in the scene; a 1136 by 640 scene and a 600 by 500 dialog give
        // position 268, 70.
        this.setPosition((sceneWidth - this.getWidth()) / 2, (sceneHeight - this.getHeight()) / 2);

        Button okButton = new Button(this.style.buttonUp, this.style.buttonDown);
        okButton.addListener(new CongratsDialogClickListener(this));
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
        labelStyle.font = this.style.buttonFont;
        labelStyle.fontColor = Color.BLACK;
        DistanceFieldLabel okLabel = new DistanceFieldLabel(CongratsDialogKt.getOkLabel(texts), labelStyle);
        okLabel.setShader(this.style.labelStyle);
        okButton.add(okLabel);
        Actor finishButton = okButton;
        // The button keeps the default position 0, 0, the dialog's bottom-left corner.
        this.addActor(finishButton);
        // Running y cursor: the next element starts at the button's top.
        float y = finishButton.getHeight();

        ActorModel separatorModel = this.actorDesigner.getActor("congratsSeparator");
        Image separatorImage = new Image(this.style.separatorImage);
        separatorImage.setSize(separatorModel.getWidth(), separatorModel.getHeight());
        separatorImage.setPosition(0.0F, y);
        Actor separatorActor = separatorImage;
        this.addActor(separatorActor);

        float promptX = background.getWidth() / (float) 2;
        float promptY = separatorActor.getY();
        float promptHeight = separatorActor.getHeight();
        // The prompt starts 2 × padding above the separator's top; a 40-high button, a 4-high
        // separator and padding 10 give y = 64.
        y = promptHeight + promptY + CongratsDialogKt.getPadding(texts) * (float) 2;
        DistanceFieldLabelStyle playPromptLabelStyle = new DistanceFieldLabelStyle();
        playPromptLabelStyle.font = this.style.largeFont;
        playPromptLabelStyle.fontColor = Color.BLACK;
        DistanceFieldLabel playPrompt = new DistanceFieldLabel(CongratsDialogKt.getPlayPrompt(texts), playPromptLabelStyle);
        playPrompt.setShader(this.style.labelStyle);
        // Centers the label horizontally on the background: background width 600 and label width
        // 300 give x 150.
        playPrompt.setPosition(promptX - playPrompt.getWidth() / (float) 2, y);
        Actor playPromptActor = playPrompt;
        this.addActor(playPromptActor);

        promptX = background.getWidth() / (float) 2;
        promptY = playPromptActor.getY();
        promptHeight = playPromptActor.getHeight();
        // The title starts one padding above the prompt's top edge.
        y = promptHeight + promptY + CongratsDialogKt.getPadding(texts);
        DistanceFieldLabelStyle congratsTextStyle = new DistanceFieldLabelStyle();
        congratsTextStyle.font = this.style.smallFont;
        congratsTextStyle.fontColor = Color.BLACK;
        DistanceFieldLabel congratsText = new DistanceFieldLabel(CongratsDialogKt.getCongratsTitle(texts), congratsTextStyle);
        congratsText.setShader(this.style.labelStyle);
        congratsText.setPosition(promptX - congratsText.getWidth() / (float) 2, y);
        this.addActor(congratsText);
    }

}
