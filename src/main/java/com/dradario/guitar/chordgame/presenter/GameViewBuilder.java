/*
 * Builds the scene2d actors for the chord game screen from the state of one ChordsGameView. Each
 * create method reads layout models from the view's SceneLoader or its cached layout-element
 * fields, looks up regions in the view's texture atlas, and packs them into style objects. It then
 * builds a widget and wires its clicks or selections to the view's controller. The methods share
 * nothing but the game reference, and each call returns new actors. createCloseImages and
 * createStrummingButtons read the strings already held in game.stringsHolder, so those strings
 * must be in place before these methods are called.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dradario.bundle.ModelActors;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.effects.DrawableFactory;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.model.LabelModel;
import com.dradario.core.util.ScreenUtils;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.fretboard.ChordStringController;
import com.dradario.guitar.feedback.DrawableSet;
import com.dradario.guitar.feedback.FeedbackGroup;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.fretboard2.Bounds;
import com.dradario.guitar.fretboard2.ButtonPanel;
import com.dradario.guitar.fretboard2.Constants;
import com.dradario.guitar.fretboard2.PanelConfig;
import com.dradario.guitar.fretboard2.ProgressRing;
import com.dradario.guitar.result2.AnimatedButton;
import com.dradario.guitar.result2.ButtonDrawables;
import com.dradario.guitar.result2.ChordGameSongsList;
import com.dradario.guitar.result2.ChordLinesView;
import com.dradario.guitar.result2.ListItemStyle;
import com.dradario.guitar.result2.ProgressButtonStyle;
import com.dradario.guitar.result2.ResultPanel;
import com.dradario.guitar.result2.ResultPanelStyle;
import com.dradario.guitar.result2.ScoreWidget;
import com.dradario.guitar.result2.ScoreWidgetStyle;
import com.dradario.guitar.result2.SongItemStyle;
import com.dradario.guitar.result2.TiledRegionDrawable;
import com.dradario.guitar.chordgame.tutorial.CongratsDialogStyle;
import com.dradario.guitar.chordgame.tutorial.TutorialHandView;
import com.dradario.guitar.chordgame.tutorial.ResultView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Package-private factory for the chord game screen's widgets; every method reads layout models,
 * atlas, fonts and controller through the shared view, so these must be available before any
 * create call.
 */
final class GameViewBuilder {

	/**
	 * The view whose layout models, assets, fonts and controller every builder method reads; set
	 * once in the constructor.
	 */
	final ChordsGameView game;

	GameViewBuilder(final ChordsGameView game) {
		this.game = game;
	}

	/**
	 * Makes a full-screen background image and mirrors the texture horizontally unless the
	 * handedness is right-handed. Its size comes from the bgElement layout model rather than the
	 * texture, so the image stretches to the layout's bounds.
	 */
	final Image createBackground() {
		final TextureRegion textureRegion = new TextureRegion(game.getTextureLoader().get());
		if (game.getFeatureSet() != Handedness.RIGHT_HANDED) {
			textureRegion.flip(true, false);
		}
		final Image background = new Image(textureRegion);
		background.setSize(game.bgElement.getWidth(), game.bgElement.getHeight());
		return background;
	}

	/**
	 * Creates one ChordStringController per string of the current guitar type, stacked upward from
	 * a start Y so the string positions are centred in the "strings" group.
	 */
	final ChordStringController[] createStringItems() {
		final GuitarType currentGuitarType = game.getGuitarType();
		final SceneLoader layoutFile = game.getLayoutFile();

		final GroupModel stringGroup = (GroupModel) layoutFile.getActor("strings");
		final ImageModel shadowImage = (ImageModel) layoutFile.getActor("stringShadow");

		final ActorModel stringItem = game.stringElement;
		final float stringItemWidth = stringItem.getWidth();
		final float stringItemHeight = stringItem.getHeight();
		final float stringItemOffset = stringItem.getX();

		final int stringCount = currentGuitarType.getStringCount();
		final int textureCount = currentGuitarType.getTextureCount();

		// Centres the span between the first and last string's Y, not the full stack. Example:
		// group y=100, height=300, 6 strings of height 40 gives 100 + (300 - 5*40)/2 = 150, so
		// strings sit at 150, 190, …, 350.
		final float beginY = stringGroup.getY() + (stringGroup.getHeight() - (stringCount - 1) * stringItemHeight) / 2;

		TextureAsset[] regions = game.noteSprites;

		// One NinePatch is built from the "stringShadow" model and shared by every string; each
		// string wraps it in its own NinePatchDrawable.
		final NinePatch shadowDrawable = new NinePatch(game.getAtlas().findRegion(shadowImage.getSource())
				, shadowImage.getNinepatchLeft()
				, shadowImage.getNinepatchRight()
				, shadowImage.getNinepatchTop()
				, shadowImage.getNinepatchBottom());

		final ChordStringController[] stringItems = new ChordStringController[stringCount];
		// with two textures per string, the front and back textures of a string lie next to each other
		int regionIndex = 0;
		for (int i = 0; i < stringCount; i++) {
			final ChordStringModel model = new ChordStringModel();
			model.string = i;
			model.play = true;
			model.position = new Vector2(stringItemOffset, beginY + i * stringItemHeight);
			model.size = new Vector2(stringItemWidth, stringItemHeight);
			model.note = null;

			final DrawableSet drawableSet = new DrawableSet();
			// When the guitar type has exactly two textures per string, each string gets front and
			// back textures plus shadow and bottom drawables. Example: 6 strings with 12 textures
			// gives string 2 regions 4 and 5. Otherwise texture i is used for string i alone, with
			// only front and shadow drawables, so noteSprites must hold at least stringCount
			// entries.
			if (textureCount == stringCount * 2) {
				drawableSet.frontDrawable = new TiledRegionDrawable(new TextureRegion(regions[regionIndex].get()));
				drawableSet.backDrawable = new TiledRegionDrawable(new TextureRegion(regions[regionIndex + 1].get()));
				drawableSet.shadowDrawable = new NinePatchDrawable(shadowDrawable);
				drawableSet.bottomDrawable = new NinePatchDrawable(shadowDrawable);
				// Minimum widths are set to the layout's string width so the tiled and nine-patch
				// drawables span the whole string.
				drawableSet.frontDrawable.setMinWidth(stringItemWidth);
				drawableSet.shadowDrawable.setMinWidth(stringItemWidth);
				drawableSet.backDrawable.setMinWidth(stringItemWidth);
				drawableSet.bottomDrawable.setMinWidth(stringItemWidth);
			} else {
				drawableSet.frontDrawable = new TiledRegionDrawable(new TextureRegion(regions[i].get()));
				drawableSet.shadowDrawable = new NinePatchDrawable(shadowDrawable);
				drawableSet.frontDrawable.setMinWidth(stringItemWidth);
				drawableSet.shadowDrawable.setMinWidth(stringItemWidth);
			}

			// The feedback group wraps the drawables as the string's touch area, and the
			// controller pairs it with the string's position and size model.
			final FeedbackGroup touchArea = new FeedbackGroup(drawableSet);
			stringItems[i] = new ChordStringController(model, touchArea);
			// Advances by two on every pass; only the two-textures branch reads regionIndex.
			regionIndex += 2;
		}
		return stringItems;
	}

	/**
	 * Builds one hidden "close" marker per string. Each marker sits 30 px left of the button
	 * panel's background and is vertically centred on its string.
	 */
	final Image[] createCloseImages(final ButtonPanel buttonPanel) {
		final GuitarType currentGuitarType = game.getGuitarType();
		final TextureAtlas atlas = game.getAtlas().get();
		final Image[] closeImages = new Image[currentGuitarType.getStringCount()];

		final AtlasRegion region = atlas.findRegion("close");
		// Uses the panel's own X plus its background image's X, so the markers follow the panel
		// wherever its background starts.
		final float offsetX = buttonPanel.getX() + buttonPanel.getBackgroundImage().getX() - 30f;
		float offsetY;

		final ChordStringController[] stringsActors = game.stringsHolder.getStrings();
		// Uses a vertical nudge of -2 for the twelve-string type and +5 for all others. Example:
		// string y=150 and marker height 20 on a six-string gives 150 - 10 + 5 = 145.
		if (GuitarType.TWELVE_STR == currentGuitarType) {
			offsetY = -2f;
		} else {
			offsetY = 5f;
		}

		// Indexes stringsActors by the same i, so the holder must contain at least
		// getStringCount() strings.
		for (int i = 0; i < closeImages.length; i++) {
			closeImages[i] = new Image(region);
			closeImages[i].setVisible(false);
			closeImages[i].setPosition(offsetX, stringsActors[i].getModel().position.y - closeImages[i].getHeight() / 2 + offsetY);
		}

		return closeImages;
	}

	/**
	 * Builds the chord selection panel. Its background, bounds and layout flags depend on
	 * handedness and on the alignment of the deck layout model.
	 */
	final ButtonPanel createChordPanel() {
		final boolean isRightHanded = Handedness.RIGHT_HANDED == game.getFeatureSet();

		final TextureAtlas atlas = game.getAtlas().get();

		final ActorModel chordDeckHint = game.chordDeckElement;
		final ActorModel deckElement = game.chordDeckBtnsElement;
		final ImageModel bgElement = game.chordDeckBgElement;

		final NinePatch bgDrawable;
		if (isRightHanded) {
			bgDrawable = new NinePatch(atlas.findRegion(bgElement.getSource()),
					bgElement.getNinepatchLeft(), bgElement.getNinepatchRight(),
					bgElement.getNinepatchTop(), bgElement.getNinepatchBottom());
		} else {
			// Left-handed mode uses the mirrored "_l" atlas region. Its left and right nine-patch
			// insets are swapped so the stretchable borders match the mirrored image.
			bgDrawable = new NinePatch(atlas.findRegion(bgElement.getSource() + "_l"),
					bgElement.getNinepatchRight(), bgElement.getNinepatchLeft(),
					bgElement.getNinepatchTop(), bgElement.getNinepatchBottom());
		}
		final int align = deckElement.getAlign();

		final Bounds bounds = new Bounds();
		// Left-handed panels are anchored at x=0 instead of the hint element's X, keeping the deck
		// at the opposite screen edge.
		bounds.x = isRightHanded ? chordDeckHint.getX() : 0;
		bounds.y = chordDeckHint.getY();
		bounds.width = chordDeckHint.getWidth();
		bounds.height = chordDeckHint.getHeight();

		final PanelConfig panelConfig = new PanelConfig();
		panelConfig.backgroundDrawable = new NinePatchDrawable(bgDrawable);
		panelConfig.upDrawable = DrawableFactory.toDrawable(atlas.findRegion("btn_chord"));
		panelConfig.checkedDrawable = DrawableFactory.toDrawable(atlas.findRegion("btn_chord_press"));
		panelConfig.columnSize = 5;
		panelConfig.bounds = bounds;
		panelConfig.primaryFont = game.roboto32Font.getFont();
		panelConfig.secondaryFont = game.roboto24Font.getFont();
		panelConfig.textStyle = game.getResolver().getShader();

		// A left or right bit in the layout alignment means a horizontal panel, aligned right for
		// right-handed and left for left-handed players. Any other alignment gives a vertical
		// panel with the layout alignment passed through unchanged. Example: Align.top gives
		// VERTICAL with flags = top.
		if ((align & Align.left) != 0 || (align & Align.right) != 0) {
			panelConfig.orientation = Constants.HORIZONTAL;
			if (isRightHanded) {
				panelConfig.flags = Align.right;
			} else {
				panelConfig.flags = Align.left;
			}
		} else {
			panelConfig.orientation = Constants.VERTICAL;
			panelConfig.flags = align;
		}

		final ButtonPanel chordPanel = new ButtonPanel(panelConfig);
		// A minimum check count of zero lets the panel stand with no chord selected, which
		// clearSelection below relies on.
		chordPanel.setMinCheckCount(0);
		chordPanel.setSize(deckElement.getWidth(), deckElement.getHeight());
		chordPanel.setClickListener(new ChordTapListener(this));
		chordPanel.clearSelection();
		// A picked chord goes to the controller, which hands it to the chords presenter.
		chordPanel.setSelectionTarget(game.controller);
		return chordPanel;
	}

	/**
	 * Builds the settings button from the button model's up and down regions and places it at the
	 * model's X and Y. A click calls controller.close().
	 */
	final Button createMenuButton() {
		final TextureAtlas atlas = game.getAtlas().get();
		final ButtonModel buttonElement = game.settingsButtonElement;

		final ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = DrawableFactory.toDrawable(atlas.findRegion(buttonElement.getUp()));
		buttonStyle.down = DrawableFactory.toDrawable(atlas.findRegion(buttonElement.getDown()));

		Button menuButton = new Button(buttonStyle);
		menuButton.setX(buttonElement.getX());
		menuButton.setY(buttonElement.getY());

		ModelActors.addClickListener(menuButton, actor -> game.controller.close());

		return menuButton;
	}

	/**
	 * Builds the tutorial dialog from named layout models. Each name must resolve to the cast type
	 * (ImageModel or LabelModel), or the cast throws ClassCastException.
	 */
	final TutorialHandView createTutorialDialog() {
		final SceneLoader layoutFile = game.getLayoutFile();
		final TextureAtlas atlas = game.getAtlas().get();

		final ImageModel dialogHandElement = (ImageModel) layoutFile.getActor("handImage");

		final ImageModel dialogHintHandElement = (ImageModel) layoutFile.getActor("playBtnGlow");
		final ImageModel greatLabelImageElement = (ImageModel) layoutFile.getActor("greatLabelImage");
		final ImageModel congratsHeaderElement = (ImageModel) layoutFile.getActor("congratsHeader");
		final ImageModel congratsSeparatorElement = (ImageModel) layoutFile.getActor("congratsSeparator");
		final ImageModel congratsIconElement = (ImageModel) layoutFile.getActor("congratsIcon");
		final ImageModel congratsBgElement = (ImageModel) layoutFile.getActor("congratsBg");

		final LabelModel greatLabelElement = (LabelModel) layoutFile.getActor("greatLabel");
		final LabelModel congratsLabelElement = (LabelModel) layoutFile.getActor("congratsLabel");
		final LabelModel congratsTextElement = (LabelModel) layoutFile.getActor("congratsTextLabel");
		final LabelModel congratsOkElement = (LabelModel) layoutFile.getActor("congratsOkLabel");
		final ImageModel congratsBtnElement = (ImageModel) layoutFile.getActor("congratsOkButton");

		final CongratsDialogStyle congratsDialogStyle = new CongratsDialogStyle();

		congratsDialogStyle.iconBackground = DrawableFactory.toDrawable(atlas.findRegion(dialogHandElement.getSource()));
		congratsDialogStyle.titleBackground = DrawableFactory.findNinePatchDrawable(dialogHintHandElement, atlas);
		congratsDialogStyle.titleFont = game.roboto36Font.getFont();
		congratsDialogStyle.labelStyle = game.getResolver().getShader();
		congratsDialogStyle.labelText = ScreenType.CHORDS_MODE.getAssetName() + "/tutorial";
		congratsDialogStyle.separatorDrawable = DrawableFactory.findNinePatchDrawable(greatLabelImageElement, atlas);
		// Fonts are chosen by each label model's font file name through loadFont, so every named
		// font must already be in game.labelFonts.
		congratsDialogStyle.bodyFont = loadFont(greatLabelElement.getFontName());
		congratsDialogStyle.starDrawable = DrawableFactory.findTintedNinePatchDrawable(congratsHeaderElement, atlas, ChordsGameView.shadowColor);
		congratsDialogStyle.iconDrawable = DrawableFactory.findDrawable(congratsIconElement, atlas);
		congratsDialogStyle.checkDrawable = DrawableFactory.findNinePatchDrawable(congratsBgElement, atlas);
		congratsDialogStyle.separatorImage = DrawableFactory.findNinePatchDrawable(congratsSeparatorElement, atlas);
		congratsDialogStyle.smallFont = loadFont(congratsLabelElement.getFontName());
		congratsDialogStyle.largeFont = loadFont(congratsTextElement.getFontName());
		congratsDialogStyle.buttonFont = loadFont(congratsOkElement.getFontName());
		congratsDialogStyle.buttonUp = DrawableFactory.findTintedNinePatchDrawable(congratsBtnElement, atlas, ChordsGameView.paleBlueColor);
		congratsDialogStyle.buttonDown = DrawableFactory.findTintedNinePatchDrawable(congratsBtnElement, atlas, Color.CLEAR);

		TutorialHandView dialog = new TutorialHandView(congratsDialogStyle, layoutFile, ((GuitarGame) game.getGame()).assetManager, game.getStage(), game, game.getGame().getSceneComponent());
		// Centres the dialog's gray area on screen. Example: a 1280x720 screen with an 800x400
		// gray area gives a shown position of (240, 160).
		dialog.shownPositionAt((game.getScreenWidth() - dialog.getGrayWidth()) * 0.5f, (game.getScreenHeight() - dialog.getGrayHeight()) * 0.5f);
		return dialog;
	}

	/**
	 * Creates the game circle view from four fixed atlas regions and the layout, which
	 * ChordLinesView receives for its own placement.
	 */
	final ChordLinesView createGameCircle() {
		final SceneLoader layoutFile = game.getLayoutFile();
		final TextureAtlas atlas = game.getAtlas().get();

		final ButtonDrawables drawables = new ButtonDrawables();
		drawables.circle = DrawableFactory.toDrawable(atlas.findRegion("game_circle"));
		drawables.circleGlow = DrawableFactory.toDrawable(atlas.findRegion("game_circle_glow"));
		drawables.line = DrawableFactory.toDrawable(atlas.findRegion("second_line"));
		drawables.lineShadow = DrawableFactory.toDrawable(atlas.findRegion("second_line_shadow"));

		return new ChordLinesView(drawables, layoutFile);
	}

	/**
	 * Creates an overlay with the position and size of the main line layout element, starting
	 * invisible.
	 */
	final Actor createHiddenActor() {
		final TextureAtlas atlas = game.getAtlas().get();
		final ImageModel hiddenOverlay = game.mainLineElement;
		Image overlay = new Image(DrawableFactory.toDrawable(atlas.findRegion(hiddenOverlay.getSource())));
		overlay.setX(hiddenOverlay.getX());
		overlay.setY(hiddenOverlay.getY());
		overlay.setWidth(hiddenOverlay.getWidth());
		overlay.setHeight(hiddenOverlay.getHeight());
		overlay.setVisible(false);
		return overlay;
	}

	/**
	 * Frames panelActor with two shadow borders, the right one mirrored by scaleX -1 around its
	 * centre so it faces the left one.
	 */
	final Group createBorderGroup(final Actor panelActor) {
		final TextureAtlas atlas = game.getAtlas().get();
		final TextureRegionDrawable drawable = DrawableFactory.toDrawable(atlas.findRegion(game.mainLineShadowElement.getSource()));
		Image leftBorder = new Image(drawable);
		Image rightBorder = new Image(drawable);
		rightBorder.setOrigin(Align.center);
		rightBorder.setScaleX(-1);

		Group borderGroup = new Group();
		borderGroup.addActor(leftBorder);
		borderGroup.addActor(rightBorder);
		// Places the right border just past the panel inside the group, then grows the group to
		// the panel width plus two border widths and shifts it left by one border. Example: panel
		// x=200, width 400, border width 20 gives group x=180, width 440 and the right border at
		// x=420.
		rightBorder.setPosition(leftBorder.getWidth() + panelActor.getWidth(), 0);
		borderGroup.setSize(panelActor.getWidth() + leftBorder.getWidth() * 2, panelActor.getHeight());
		borderGroup.setPosition(panelActor.getX() - leftBorder.getWidth(), panelActor.getY());

		// Starts hidden and untouchable, so the frame never takes input meant for the panel
		// beneath it.
		borderGroup.setVisible(false);
		borderGroup.setTouchable(Touchable.disabled);
		return borderGroup;
	}

	/**
	 * Builds the stop button. Its ring drawable comes from the up region's name with "_progress"
	 * appended, and the controller is its value source.
	 */
	final AnimatedButton createProgressBar() {
		final TextureAtlas atlas = game.getAtlas().get();
		final ButtonModel element = game.stopButtonElement;

		final TextureRegionDrawable drawable = DrawableFactory.toDrawable(atlas.findRegion(element.getUp()));
		final ProgressRing progressDrawable = new ProgressRing(atlas.findRegion(element.getUp() + "_progress"));

		ProgressButtonStyle style = new ProgressButtonStyle(drawable, progressDrawable);

		AnimatedButton playButton = new AnimatedButton(style, new Vector2(element.getWidth(), element.getHeight()));
		playButton.setPosition(element.getX(), element.getY());
		playButton.setSize(element.getWidth(), element.getHeight());

		// On click, the controller closes first, then the result view's results are hidden. An
		// unset presenter ends in Kotlin's UninitializedPropertyAccessException via Intrinsics.
		ModelActors.addClickListener(playButton, actor -> {
			game.controller.close();
			final ResultView presenter = game.presenter.presenter;
			if (presenter == null) {
				Intrinsics.throwUninitializedPropertyAccessException("presenter");
			}
			presenter.hideResults();
		});
		playButton.setValueSource(game.controller);
		playButton.setVisible(false);
		return playButton;
	}

	/**
	 * Builds the Play button from nine-patch up and down models. A click calls
	 * controller.switchToGame().
	 */
	final Button createPlayButton() {
		final SceneLoader layoutFile = game.getLayoutFile();
		final TextureAtlas atlas = game.getAtlas().get();

		final GroupModel groupModel = game.playButtonElement;

		final ImageModel playBtnUp = (ImageModel) layoutFile.getActor("playBtnUp");
		final ImageModel playBtnDown = (ImageModel) layoutFile.getActor("playBtnDown");

		final ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = DrawableFactory.findNinePatchDrawable(playBtnUp, atlas);
		buttonStyle.down = DrawableFactory.findNinePatchDrawable(playBtnDown, atlas);

		final Button playButton = new Button(buttonStyle);
		ModelActors.addClickListener(playButton, actor -> game.controller.switchToGame());
		playButton.setX(groupModel.getX());
		playButton.setY(groupModel.getY());

		final DistanceFieldLabelStyle style = new DistanceFieldLabelStyle();
		style.font = loadFont(game.playBtnLabelElement.getFontName());
		style.fontColor = Color.WHITE;

		final DistanceFieldLabel label = new DistanceFieldLabel("Play", style);
		label.setShader(game.getResolver().getShader());
		// Centres the "Play" label inside the button. The button's width and height are the size
		// the Button constructor took from its style drawables. Example: a 200x80 button with a
		// 60x30 label gives (70, 25).
		label.setPosition(
				(playButton.getWidth() - label.getPrefWidth()) / 2,
				(playButton.getHeight() - label.getPrefHeight()) / 2);

		playButton.addActor(label);
		return playButton;
	}

	/**
	 * Builds the song list dialog from many named layout models: a ListItemStyle for the rows and
	 * a SongItemStyle for the frame.
	 */
	final ChordGameSongsList createSongsDialog() {
		final SceneLoader layoutFile = game.getLayoutFile();

		final GroupModel listItemsRoot = game.songDialogElement;
		final ActorModel templateItem = layoutFile.getActor("dialogItem");
		final ImageModel headerBg = (ImageModel) layoutFile.getActor("dialogHeader");
		final ImageModel listBg = (ImageModel) layoutFile.getActor("dialogListBg");
		final ImageModel listItemBg = (ImageModel) layoutFile.getActor("dialogButton");
		final ImageModel upLabel = (ImageModel) layoutFile.getActor("dialogIconUnlock");
		final ImageModel downLabel = (ImageModel) layoutFile.getActor("dialogIconLock");
		final ImageModel buttonSeparatorElement = (ImageModel) layoutFile.getActor("dialogImageSeparator");
		final ImageModel closeButtonElement = (ImageModel) layoutFile.getActor("dialogCloseBtn");
		final ActorModel starSmallItem = layoutFile.getActor("starSmallItem");
		final ImageModel tutorialDrawableElement = (ImageModel) layoutFile.getActor("tutorialDrawable");
		final ImageModel removeAdsDrawableElement = (ImageModel) layoutFile.getActor("removeAdsDrawable");

		final LabelModel titleLabelElement = game.dialogItemLabelElement;
		final LabelModel subtitleLabelElement = game.newLabelElement;
		final ImageModel newLabelIconElement = (ImageModel) layoutFile.getActor("newLabelIcon");
		final ImageModel bundleLabelIconElement = (ImageModel) layoutFile.getActor("bundleLabelIcon");
		final ImageModel tutorialLabelElement = (ImageModel) layoutFile.getActor("tutorialIcon");
		final LabelModel scoreLabelElement = game.dialogButtonsLabelElement;

		final TextureAtlas atlas = game.getAtlas().get();


		final ListItemStyle listItemStyle = new ListItemStyle();
		listItemStyle.titleFont = loadFont(titleLabelElement.getFontName());
		listItemStyle.subtitleFont = loadFont(subtitleLabelElement.getFontName());
		listItemStyle.textFormatter = game.getResolver().getShader();
		listItemStyle.titleColor = Color.BLACK;
		listItemStyle.subtitleColor = Color.WHITE;
		listItemStyle.disabledDrawable = DrawableFactory.findTintedNinePatchDrawable(listItemBg, atlas, ChordsGameView.orangeColor);
		listItemStyle.checkedDrawable = DrawableFactory.findTintedNinePatchDrawable(listItemBg, atlas, ChordsGameView.blueColor);
		listItemStyle.downDrawable = DrawableFactory.findTintedNinePatchDrawable(listItemBg, atlas, ChordsGameView.dimColor);
		listItemStyle.separatorDrawable = DrawableFactory.findDrawable(downLabel, atlas);
		listItemStyle.upDrawable =  DrawableFactory.findDrawable(upLabel, atlas);
		listItemStyle.placeholder = DrawableFactory.createSpecNinePatchDrawable(atlas.findRegion(buttonSeparatorElement.getSource()), buttonSeparatorElement);
		// The row background is a nine-patch over the shared pixel texture, sized to the list
		// root's width and the template item's height, which is also the row spacing.
		listItemStyle.background = DrawableFactory.textureNinePatch(game.pixelTexture.get(), 0, 0, 0, 0, (int) listItemsRoot.getWidth(), (int) templateItem.getHeight());
		listItemStyle.spacing = templateItem.getHeight();
		// Reuses the template item's left and right padding as the icon's X offset and icon width.
		listItemStyle.iconOffset = new Vector2(templateItem.getPaddingLeft(), 0);
		listItemStyle.iconSize = new Vector2(templateItem.getPaddingRight(), 0);
		listItemStyle.textFormatter = game.getResolver().getShader();
		listItemStyle.scoreFont = loadFont(scoreLabelElement.getFontName());
		listItemStyle.freeColor = Color.WHITE;
		listItemStyle.lockedColor = Color.BLACK;
		listItemStyle.newBadgeDrawable = DrawableFactory.findTintedNinePatchDrawable(newLabelIconElement, atlas, ChordsGameView.greyColor);
		listItemStyle.lockDrawable = DrawableFactory.findTintedNinePatchDrawable(bundleLabelIconElement, atlas, ChordsGameView.highlightColor);
		listItemStyle.starDrawable = DrawableFactory.toDrawable(atlas.findRegion("finish_stars_little_empty"));
		listItemStyle.starEmptyDrawable = DrawableFactory.toDrawable(atlas.findRegion("finish_stars_little_fuul"));
		listItemStyle.starFilledDrawable = DrawableFactory.toDrawable(atlas.findRegion("finish_stars_little_middle"));
		listItemStyle.playDrawable = DrawableFactory.toDrawable(atlas.findRegion("gray_oval"));
		listItemStyle.pressEffect = new ProgressRing(atlas.findRegion("blue_oval"));
		listItemStyle.starOffset = new Vector2(starSmallItem.getWidth(), starSmallItem.getHeight());

		final Vector2 screenSize = ScreenUtils.getScreenSize();
		// Ratio of the layout's aspect to the screen's aspect. Example: a 1280x720 layout (1.78)
		// on a 2400x1080 screen (2.22) gives 0.8, so an 800-wide header becomes 1000 wide. Only
		// widths are divided by it; heights stay at layout values.
		final float screenFactor = (game.getLayoutFile().getRoot().getWidth() / game.getLayoutFile().getRoot().getHeight()) / ((screenSize.x * 1f / screenSize.y * 1.0f));

		final SongItemStyle songItemStyle = new SongItemStyle();
		songItemStyle.titleFont = loadFont(game.dialogHeaderLabelElement.getFontName());
		songItemStyle.titleStyle = game.getResolver().getShader();
		songItemStyle.titleColor = Color.WHITE;
		songItemStyle.headerSize = new Vector2(headerBg.getWidth() / screenFactor, headerBg.getHeight());
		// The list height is the dialog root's height minus the header height, so header and list
		// together fill the root model.
		songItemStyle.listSize = new Vector2(listItemsRoot.getWidth() / screenFactor, listItemsRoot.getHeight() - headerBg.getHeight());
		songItemStyle.headerBackground = DrawableFactory.findTintedNinePatchDrawable(headerBg, atlas, ChordsGameView.shadowColor);
		songItemStyle.background = DrawableFactory.findNinePatchDrawable(listBg, atlas);
		songItemStyle.closeButton = DrawableFactory.findDrawable(closeButtonElement, atlas);
		songItemStyle.closeButtonX = closeButtonElement.getX();
		songItemStyle.titleText = "Play songs";

		songItemStyle.background2 = DrawableFactory.findDrawable(tutorialLabelElement, atlas);
		songItemStyle.fill = DrawableFactory.findTintedNinePatchDrawable(tutorialDrawableElement, atlas, ChordsGameView.whiteOverlayColor);
		songItemStyle.icon = DrawableFactory.findTintedNinePatchDrawable(removeAdsDrawableElement, atlas, ChordsGameView.dimColor);
		songItemStyle.labelText = "Unlock All";


		final ChordGameSongsList songsList = new ChordGameSongsList(songItemStyle, listItemStyle, game.controller);
		songsList.setCloseListener(actor -> game.controller.onPanelDismissed());
		songsList.setItemListener(game.controller);
		// Hidden one full height below the screen's bottom edge and shown centred, both at the
		// same centred X.
		songsList.setHiddenPosition((game.getScreenWidth() - songsList.getWidth()) * 0.5f, -songsList.getHeight());
		songsList.setShownPosition((game.getScreenWidth() - songsList.getWidth()) * 0.5f, (game.getScreenHeight() - songsList.getHeight()) * 0.5f);
		return songsList;
	}

	/**
	 * Makes one button per strumming player and gives each player the current string actors. The
	 * array keeps the players' order while the first player is placed highest.
	 */
	final Button[] createStrummingButtons(final List<? extends StrummingPlayer> players) {
		final SceneLoader layoutFile = game.getLayoutFile();
		final TextureAtlas atlas = game.getAtlas().get();
		final int size = players.size();

		final GroupModel groupModel = (GroupModel) layoutFile.getActor("strummingBtns");
		final ImageModel iconElement = (ImageModel) layoutFile.getActor("strummingIcon");
		final ImageModel handElement = (ImageModel) layoutFile.getActor("strummingHand");
		final ButtonModel btnElement = (ButtonModel) layoutFile.getActor("strummingBtn");

		final Button[] buttons = new Button[size];

		final Color[] colors = new Color[] {
				Color.valueOf("FFB74D"),
				Color.valueOf("FF9800"),
				Color.valueOf("F57C00"),
				Color.WHITE
		};

		final TextureRegionDrawable btnUpDrawable = DrawableFactory.toDrawable(atlas.findRegion(btnElement.getUp()));
		final TextureRegionDrawable btnDownDrawable = DrawableFactory.toDrawable(atlas.findRegion(btnElement.getDown()));
		final TextureRegionDrawable iconDrawable = DrawableFactory.toDrawable(atlas.findRegion(iconElement.getSource()));
		final TextureRegionDrawable handDrawable = DrawableFactory.toDrawable(atlas.findRegion(handElement.getSource()));

		// Walks the players from last to first. Iteration i handles player size-1-i, stores its
		// button at that same index and places it button_index (= i) steps above the group.
		// Example with 3 players: player 2 sits at the group's Y, player 0 two steps higher.
		for (int i = 0, button_index = 0; i < size; i++, button_index++) {
			final StrummingPlayer player = players.get(size - 1 - i);

			player.setImages(game.stringsHolder.getStrings());
			final Color color;
			final TextureRegionDrawable icon;

			// Chord players get the hand icon in white. Any other player k takes colors[k], so
			// such players must sit at indices 0 to 3 of the list.
			if (player instanceof StrummingChordPlayer) {
				color = Color.WHITE;
				icon = handDrawable;
			} else {
				color = colors[size - 1 - i];
				icon = iconDrawable;
			}

			final Image btnUpImage = new Image(icon);
			btnUpImage.setColor(color);

			final Button strummingBtn = new Button(btnUpDrawable, btnDownDrawable);
			strummingBtn.add(btnUpImage);

			// Each listener captures its own final player, so a click plays the player the button
			// was built for.
			strummingBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					player.play();
				}
			});

			// The X offset adds the logo's position to the button model's X. The button model's Y
			// serves as the vertical step between buttons.
			final float offsetX = btnElement.getX() + game.getLogoPosition().x;
			final float offsetY = groupModel.getY() + btnElement.getY() * button_index;

			strummingBtn.setPosition(offsetX, offsetY);

			buttons[size - 1 - i] = strummingBtn;
		}

		return buttons;
	}

	/**
	 * Builds the end-of-song result panel from named layout models and fixed atlas regions, with
	 * the controller as its listener.
	 */
	final ResultPanel createFinishDialog() {
		final TextureAtlas atlas = game.getAtlas().get();
		final SceneLoader layoutFile = game.getLayoutFile();

		final ImageModel rootElement = (ImageModel) layoutFile.getActor("finishDialogBg");
		final ImageModel buttonElement = (ImageModel) layoutFile.getActor("finishDialogButton");

		final ResultPanelStyle panelStyle = new ResultPanelStyle();

		final LabelModel buttonsLabelElement = (LabelModel) layoutFile.getActor("finishDialogButtonsLabel");
		final LabelModel highScoreLabelElement = (LabelModel) layoutFile.getActor("finishDialogHighscoreLabel");
		final LabelModel scoreLabelElement = (LabelModel) layoutFile.getActor("finishDialogScoreLabel");
		final LabelModel messageLabelElement = (LabelModel) layoutFile.getActor("finishDialogMessageLabel");

		panelStyle.background = DrawableFactory.findNinePatchDrawable(rootElement, atlas);
		panelStyle.buttonBackground = DrawableFactory.findNinePatchDrawable(buttonElement, atlas);
		panelStyle.highScoreBackground = DrawableFactory.findNinePatchDrawable((ImageModel) layoutFile.getActor("finishDialogHighscoreBg"), atlas);
		panelStyle.starDisabled = DrawableFactory.toDrawable(atlas.findRegion("finish_star_empty"));
		panelStyle.starEnabled = DrawableFactory.toDrawable(atlas.findRegion("finish_star_full"));
		panelStyle.starHalf = DrawableFactory.toDrawable(atlas.findRegion("finish_star_middle"));
		panelStyle.closeIcon = DrawableFactory.findDrawable((ImageModel) layoutFile.getActor("finishDialogCloseBtn"), atlas);
		panelStyle.listIcon = DrawableFactory.toDrawable(atlas.findRegion("finish_list"));
		panelStyle.shareIcon = DrawableFactory.toDrawable(atlas.findRegion("finish_sharing"));
		panelStyle.nextIcon = DrawableFactory.toDrawable(atlas.findRegion("finish_forward"));
		panelStyle.replayIcon = DrawableFactory.toDrawable(atlas.findRegion("finish_rewind"));
		panelStyle.watchAdIcon = DrawableFactory.findDrawable((ImageModel) layoutFile.getActor("finishDialogAdIcon"), atlas);
		panelStyle.shader = game.getResolver().getShader();
		panelStyle.buttonBackground = DrawableFactory.findNinePatchDrawable((ImageModel) layoutFile.getActor("finishDialogButton"), atlas);
		panelStyle.buttonFont = loadFont(buttonsLabelElement.getFontName());
		panelStyle.messageFont = loadFont(messageLabelElement.getFontName());
		panelStyle.highScoreFont = loadFont(highScoreLabelElement.getFontName());
		panelStyle.scoreFont = loadFont(scoreLabelElement.getFontName());
		panelStyle.progressDisabledDrawable = DrawableFactory.toDrawable(atlas.findRegion("gray_oval"));
		panelStyle.progressRingStyle = new ProgressRing(atlas.findRegion("blue_oval"));

		final ResultPanel finishDialog = new ResultPanel(panelStyle, ((GuitarGame) game.getGame()).lifecycleListener);

		finishDialog.setShownPosition(50f, 50f);
		finishDialog.setHiddenPosition(50f, -500f);
		finishDialog.setListener(game.controller);

		// The final shown position centres the panel on screen; the hidden position sits one panel
		// height below the bottom at the same X.
		finishDialog.setShownPosition(
				(game.getScreenWidth() - finishDialog.getWidth()) * 0.5f,
				(game.getScreenHeight() - finishDialog.getHeight()) * 0.5f);
		finishDialog.setHiddenPosition(
				(game.getScreenWidth() - finishDialog.getWidth()) * 0.5f,
				-finishDialog.getHeight());
		return finishDialog;
	}

	/**
	 * Builds the score widget from the score background element and the "scoreLabel" model's font,
	 * drawn in white.
	 */
	final ScoreWidget createScoreLabel() {
		final TextureAtlas atlas = game.getAtlas().get();

		final SceneLoader layoutFile = game.getLayoutFile();
		final LabelModel scoreElement = (LabelModel) layoutFile.getActor("scoreLabel");

		ScoreWidgetStyle style = new ScoreWidgetStyle();
		style.background = DrawableFactory.findNinePatchDrawable(game.scoreLabelImageElement, atlas);
		style.font = loadFont(scoreElement.getFontName());
		style.fontColor = Color.WHITE;
		style.layout = game.getResolver().getShader();

		return new ScoreWidget(style);
	}

	/**
	 * Builds the "x2" image at the layout model's position and size, untouchable so input passes
	 * through to actors beneath it.
	 */
	final Actor createX2Image() {
		final SceneLoader layoutFile = game.getLayoutFile();
		final TextureAtlas atlas = game.getAtlas().get();

		ImageModel element = (ImageModel) layoutFile.getActor("x2");

		Image x2Image = new Image(DrawableFactory.findDrawable(element, atlas));

		x2Image.setPosition(element.getX(), element.getY());
		x2Image.setSize(element.getWidth(), element.getHeight());

		x2Image.setTouchable(Touchable.disabled);
		return x2Image;
	}

	/**
	 * Looks up a loaded label font by its file name in the view's labelFonts and returns its
	 * BitmapFont.
	 */
	private BitmapFont loadFont(String fileName) {
		return game.labelFonts.get(fileName).getFont();
	}
}
