/*
 * Runs the chord-mode game screen. It loads the textures, atlas, shader and fonts the layout needs
 * and builds the scene2d actors through a GameViewBuilder. It then hands those actors to
 * MainGamePresenter through the ChordsView and GameView callbacks. The constructor injects
 * collaborators, reads the layout models and creates the presenter from two injected fields. Most
 * callbacks touch widgets that only exist after buildStage has run. activateInput attaches the
 * screen to the presenter and registers a touch listener over the strings, pause detaches it, and
 * dispose ends chord mode. placeLogo moves widgets for screen margins and stores offsetX, which
 * saveState later passes to the purchase dialog.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.PurchaseSource;
import com.dradario.bundle.Resolver;
import com.dradario.bundle.StageBinder;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.asset.resource.FontAsset;
import com.dradario.core.asset.resource.ShapeTextureAsset;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.model.LabelModel;
import com.dradario.core.util.ViewportStage;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.di.factory.GuitarModule;
import com.dradario.guitar.fretboard.ChordStringController;
import com.dradario.guitar.fretboard.StringArrayHolder;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.screen2.BaseScreen;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.touch.single.SingleTouchListener;
import com.dradario.guitar.fretboard2.ButtonPanel;
import com.dradario.guitar.result2.AnimatedButton;
import com.dradario.guitar.result2.ChordGameSongsList;
import com.dradario.guitar.result2.ChordLinesView;
import com.dradario.guitar.result2.ResultPanel;
import com.dradario.guitar.result2.ScoreWidget;
import com.dradario.guitar.chordgame.tutorial.TutorialHandView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ChordsGameView extends BaseScreen implements ChordsView, GameView {

    /**
     * Package-private so other classes in this package can read them; in this class orangeColor
     * tints the fade in showFade and paleBlueColor fills the generated pixel texture.
     */
    static final Color orangeColor = Color.valueOf("#ff8f00");
    static final Color blueColor = Color.valueOf("#039be5");

    static final Color whiteOverlayColor = Color.valueOf("#ffffff1f");
    static final Color greyColor = Color.valueOf("#9f9f9f");
    static final Color shadowColor = new Color(0x3498dbff);
    static final Color dimColor = new Color(0x2fcb70ff);
    static final Color highlightColor = new Color(0xffde5dff);
    static final Color paleBlueColor = Color.valueOf("#dfe9ef");
    /**
     * Tint for error flashes; success flashes use Color.WHITE through the same animateHighlight
     * path.
     */
    private static final Color redColor = Color.valueOf("#ff4444");

    /**
     * These three are filled by the inject call in the constructor; clock also becomes the
     * purchase controller's listener in saveState.
     */
    ChordsPresenter settings;
    GamePresenter clock;
    BundlePurchaseController gameEngine;
    FontAsset roboto32Font;
    FontAsset roboto24Font;
    /**
     * One texture per sprite slot of the current guitar layout, sized and filled in collectAssets.
     */
    TextureAsset[] noteSprites;
    FontAsset roboto36Font;
    /**
     * Keyed by font name so labels sharing a font produce a single FontAsset.
     */
    Map<String, FontAsset> labelFonts;
    Asset<Texture> pixelTexture;
    /**
     * Set in buildStage from createTutorialDialog; showBeginning, finishSong, isSongPlaying,
     * showTutorial and hideTutorial all go through it, and placeLogo positions it.
     */
    TutorialHandView presenter;

    private Button playButtonWidget;
    private AnimatedButton stopButtonWidget;
    private Actor mainLineWidget;
    private Group highlightGroup;
    private ChordGameSongsList chordDeckView;
    private Button settingsButtonWidget;

    private ButtonPanel chordDeckWidget;
    /**
     * One image per string index; setChord shows the image for strings the chord does not play and
     * hides it for the others.
     */
    private Image[] deckImages;
    /**
     * Null until setStrummings runs and nulled again by hide, which is why every method that loops
     * over it checks for null first.
     */
    private Button[] strummingButtons;
    private ChordStringController[] stringViews;
    private ChordLinesView hintView;
    private ResultPanel chordInfoView;

    private ScoreWidget scoreLabelView;
    private Actor bonusView;

    /**
     * Created in activateInput; removeInput and addInput take it out of and put it back into the
     * multiplexer without recreating it.
     */
    private SingleTouchListener inputProcessor;
    /**
     * Written by placeLogo and read by saveState; it stays 0 until placeLogo has run once.
     */
    private float offsetX;

    /**
     * Layout models hold the base positions that placeLogo and setStrummings add margins to.
     */
    ButtonModel settingsButtonElement;
    ButtonModel stopButtonElement;

    ImageModel mainLineElement;
    ImageModel mainLineShadowElement;
    ImageModel stringElement;

    ActorModel chordDeckElement;
    ActorModel chordDeckBtnsElement;
    ImageModel chordDeckBgElement;
    ImageModel bgElement;
    ImageModel scoreLabelImageElement;
    GroupModel playButtonElement;
    GroupModel songDialogElement;

    LabelModel dialogButtonsLabelElement;
    LabelModel dialogHeaderLabelElement;
    LabelModel playBtnLabelElement;
    LabelModel dialogItemLabelElement;
    LabelModel newLabelElement;

    /**
     * Built from the inherited instrumentType; supplies the guitar layout to collectAssets and
     * holds the string controllers that setChord and the touch listener read.
     */
    final StringArrayHolder stringsHolder;
    final MainGamePresenter controller;
    private final GameViewBuilder viewFactory;

    @Override
    protected final ViewportStage createStage(GameViewport viewport) {
        final GameViewport gameViewport = (GameViewport) viewport;
        // The new stage is also stored in the stage field, so the rest of the class can use it
        // before the base class does anything with the return value.
        return this.stage = new ViewportStage<GameViewport>(gameViewport) {
            @Override
            public final void addActor(Actor actor) {
                // detach from the current parent before adding to the stage
                if(actor.hasParent()) {
                    actor.remove();
                }
                super.addActor(actor);
            }
        };
    }

    public ChordsGameView(GuitarGame game) {
        super(game, new GameViewport());
        // Must run before anything else here, since it fills settings, clock and gameEngine, which
        // the presenter and the purchase methods use.
        this.game.getSceneComponent().plus(new GuitarModule()).inject(this);
        // Each cast must match the layout entry's model type, or a ClassCastException ends
        // construction; the two deck entries are kept as plain ActorModel and not cast.
        settingsButtonElement = (ButtonModel) layoutFile.getActor("settingsBtn");
        stopButtonElement = (ButtonModel) layoutFile.getActor("stopBtn");

        mainLineElement = (ImageModel) layoutFile.getActor("mainLine");
        mainLineShadowElement = (ImageModel) layoutFile.getActor("mainLineShadow");
        stringElement = (ImageModel) layoutFile.getActor("string");
        bgElement = (ImageModel) layoutFile.getActor("bg");

        chordDeckElement = layoutFile.getActor("chordDeck");
        chordDeckBtnsElement = layoutFile.getActor("chordDeckBtns");
        chordDeckBgElement = (ImageModel) layoutFile.getActor("chordDeckBg");

        scoreLabelImageElement = (ImageModel) layoutFile.getActor("scoreLabelImage");
        playButtonElement = (GroupModel) layoutFile.getActor("playBtn");
        songDialogElement = (GroupModel) layoutFile.getActor("songDialog");

        dialogButtonsLabelElement = (LabelModel) layoutFile.getActor("dialogButtonsLabel");
        dialogHeaderLabelElement = (LabelModel) layoutFile.getActor("dialogHeaderLabel");
        playBtnLabelElement = (LabelModel) layoutFile.getActor("playBtnLabel");
        dialogItemLabelElement = (LabelModel) layoutFile.getActor("dialogItemLabel");
        newLabelElement = (LabelModel) layoutFile.getActor("newLabel");

        stringsHolder = new StringArrayHolder(instrumentType);
        // Nothing in this class assigns settings or clock, so this line must stay after the inject
        // call above. Placed earlier, both would be passed in as null.
        controller = new MainGamePresenter(settings, clock);
        // The builder receives this screen before buildStage asks it for every widget.
        viewFactory = new GameViewBuilder(this);
    }

    @Override
    protected final void collectAssets(List<Asset> assets) {
        // The mode's asset folder; the instrument's subfolder under it holds the string sprites
        // and the background.
        final String folderName = ScreenType.CHORDS_MODE.getAssetName() + "/";
        final AssetManager manager = game.assetManager;

        GuitarType type = stringsHolder.getLayout();
        final int stringCount = type.getStringCount();
        final int slotCount = type.getSlotCount();

        noteSprites = new TextureAsset[slotCount];
        String folder = folderName + type.getFolderName() + "/";

        // The layout's string source is appended to a leading %s for the folder, and i + 1 is
        // passed as the second argument. If the source were "string_%d", string index 2 would load
        // folder + "string_3".
        String pattern = "%s" + stringElement.getSource();
        String innerName;
        // Only slot counts equal to, or exactly double, the string count fill noteSprites.
        if (slotCount == stringCount) {
            for (int i = 0; i < stringCount; i++) {
                innerName = String.format(Locale.ENGLISH, pattern, folder, i + 1);
                noteSprites[i] = new TextureAsset(manager, innerName);
            }
        } else if (slotCount == stringCount * 2) {
            // two sprites per string: the "_2" variant first, then the regular one
            for (int i = 0, index = 0; i < stringCount; ++i, index += 2) {
                innerName = String.format(Locale.ENGLISH, pattern, folder, i + 1);

                noteSprites[index] = new TextureAsset(manager, innerName + "_2");
                noteSprites[index + 1] = new TextureAsset(manager, innerName);
            }
        }

        // The background comes from the instrument folder, while the atlas below comes from the
        // mode folder itself.
        texture = new TextureAsset(manager, folder + bgElement.getSource());

        atlas = new AtlasAsset(manager, folderName + "main");
        roboto32Font = new FontAsset("roboto_bold_32_df");

        roboto24Font = new FontAsset("roboto_bold_24_df");

        shader = new DistanceFieldShaderAsset();
        roboto36Font = new FontAsset("roboto_36_df");

        // A 2x2 texture generated in paleBlueColor instead of one loaded from a file.
        pixelTexture = new ShapeTextureAsset(
                new Rectangle(0, 0, 2, 2), paleBlueColor
        );

        // The order below is the order in which the assets are handed to the base class.
        assets.add(pixelTexture);

        assets.addAll(Arrays.asList(noteSprites));
        assets.add(texture);
        assets.add(atlas);

        assets.add(roboto32Font);
        assets.add(roboto24Font);
        assets.add(shader);
        assets.add(roboto36Font);

        // These finish-dialog and score labels are read here only so their fonts get loaded with
        // the screen.
        LabelModel finishDialogScoreLabel = (LabelModel) layoutFile.getActor("finishDialogScoreLabel");
        LabelModel finishDialogButtonsLabel = (LabelModel) layoutFile.getActor("finishDialogButtonsLabel");
        LabelModel finishDialogMessageLabel = (LabelModel) layoutFile.getActor("finishDialogMessageLabel");
        LabelModel finishDialogHighscoreLabel = (LabelModel) layoutFile.getActor("finishDialogHighscoreLabel");
        LabelModel scoreLabel = (LabelModel) layoutFile.getActor("scoreLabel");
        LabelModel greatLabel = (LabelModel) layoutFile.getActor("greatLabel");
        LabelModel congratsLabel = (LabelModel) layoutFile.getActor("congratsLabel");
        LabelModel congratsTextLabel = (LabelModel) layoutFile.getActor("congratsTextLabel");
        LabelModel congratsOkLabel = (LabelModel) layoutFile.getActor("congratsOkLabel");

        // Fourteen labels are registered, but values() adds one FontAsset per distinct font name.
        // If ten labels share one font, that font appears once.
        labelFonts = new HashMap<>();
        registerFont(labelFonts, dialogButtonsLabelElement);
        registerFont(labelFonts, playBtnLabelElement);
        registerFont(labelFonts, dialogItemLabelElement);
        registerFont(labelFonts, dialogHeaderLabelElement);
        registerFont(labelFonts, newLabelElement);
        registerFont(labelFonts, finishDialogScoreLabel);
        registerFont(labelFonts, finishDialogButtonsLabel);
        registerFont(labelFonts, finishDialogMessageLabel);
        registerFont(labelFonts, finishDialogHighscoreLabel);
        registerFont(labelFonts, scoreLabel);
        registerFont(labelFonts, greatLabel);
        registerFont(labelFonts, congratsLabel);
        registerFont(labelFonts, congratsTextLabel);
        registerFont(labelFonts, congratsOkLabel);

        assets.addAll(labelFonts.values());
    }

    /**
     * Keeps the first FontAsset created for a name; later labels with the same font name reuse it,
     * and it is never replaced.
     */
    private static void registerFont(Map<String, FontAsset> fonts, LabelModel label) {
        final String name = label.getFontName();
        if(!fonts.containsKey(name)) {
            fonts.put(name, new FontAsset(name));
        }
    }

    @Override
    protected final void buildStage(Stage stage) {
        final GameViewBuilder viewFactory = this.viewFactory;

        // Strings are built first and handed to stringsHolder, because setChord and the touch
        // listener in activateInput read them from there.
        stringViews = viewFactory.createStringItems();
        stringsHolder.setStrings(stringViews);

        chordDeckWidget = viewFactory.createChordPanel();
        // Anchors the chord panel to the bottom-right corner; setChords repeats this whenever the
        // chord list changes.
        chordDeckWidget.setPosition(getScreenWidth() - chordDeckWidget.getWidth(), 0f);

        // Each string actor takes its position from its own model, which getStringY also reads for
        // flash and hint placement.
        for(ChordStringController stringController: stringViews) {
            stringController.getActor().setPosition(
                    stringController.getModel().position.x, stringController.getModel().position.y
            );
        }

        settingsButtonWidget = viewFactory.createMenuButton();
        stopButtonWidget = viewFactory.createProgressBar();
        playButtonWidget = viewFactory.createPlayButton();

        chordDeckView = viewFactory.createSongsDialog();

        // Built before the border group because createBorderGroup takes the main line actor.
        mainLineWidget = viewFactory.createHiddenActor();
        highlightGroup = viewFactory.createBorderGroup(mainLineWidget);
        hintView = viewFactory.createGameCircle();

        presenter = viewFactory.createTutorialDialog();
        chordInfoView = viewFactory.createFinishDialog();

        // The deck images are built against the chord panel, so the panel must exist first.
        deckImages = viewFactory.createCloseImages(chordDeckWidget);
        scoreLabelView = viewFactory.createScoreLabel();
        bonusView = viewFactory.createX2Image();

        // In scene2d, later-added actors draw on top. The background goes first and the deck
        // images last. The song list, hints, dialogs, score label and bonus image are not added
        // here; the show methods attach them later.
        stage.addActor(viewFactory.createBackground());
        for(ChordStringController stringController: stringViews) {
            stage.addActor(stringController.getActor());
        }
        stage.addActor(chordDeckWidget);
        stage.addActor(settingsButtonWidget);
        stage.addActor(playButtonWidget);
        stage.addActor(stopButtonWidget);
        stage.addActor(mainLineWidget);
        stage.addActor(highlightGroup);
        for (Image s : deckImages) stage.addActor(s);

        // Left-handed layouts pass true to setActorsVisible for each widget group, and the
        // tutorial view gets the same flag with actorHider.
        final boolean flipped = Handedness.LEFT_HANDED == handedness;
        setActorsVisible(flipped, (Actor[]) deckImages);
        setActorsVisible(flipped, settingsButtonWidget, chordDeckWidget);
        setActorsVisible(flipped, playButtonWidget);
        setActorsVisible(flipped, stopButtonWidget);
        setActorsVisible(flipped, mainLineWidget);
        presenter.tunePosition(actorHider, flipped);
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        // The presenter gets this screen once the base class has finished entering.
        controller.startChordMode(this);
    }

    @Override
    public final void activateInput() {
        super.activateInput();

        // The casts choose which attachView overload runs, because this class implements both view
        // interfaces; both calls are needed to register it under each role.
        controller.attachView((GameView) this);
        controller.attachView((ChordsView) this);

        // Touches on the strings reach the controller through this listener; it is rebuilt each
        // time input is activated.
        inputProcessor = new SingleTouchListener(stringsHolder.getStrings(), viewport, controller);
        inputMultiplexer.addProcessor(inputProcessor);
    }

    @Override
    public final void pause() {
        super.pause();
        // Only the presenter link is dropped here; activateInput attaches the view again.
        controller.detachView();
    }

    @Override
    public final void hide() {
        super.hide();
        // After this, placeLogo, resetStopButton and the strumming-button methods do nothing for
        // the nulled widgets, because they check for null.
        strummingButtons = null;
        settingsButtonWidget = null;
        chordDeckWidget = null;
        stopButtonWidget = null;
        mainLineWidget = null;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Chord mode is exited only after the base class has disposed the screen.
        controller.exitChordMode();
    }

    @Override
    protected final void placeLogo(int left, int right) {
        super.placeLogo(left, right);
        final boolean flipped = Handedness.LEFT_HANDED == handedness;
        // Neither horizontal Align bit set: right shifts the buttons down from their layout Y and
        // lowers the dialogs' shown centre. Otherwise, left is added to the layout X of each
        // widget.
        if ((layoutFlags & Align.left) == 0 && (layoutFlags & Align.right) == 0) {
            if (settingsButtonWidget != null) {
                settingsButtonWidget.setY(settingsButtonElement.getY() - right);
            }
            if (stopButtonWidget != null) {
                stopButtonWidget.setY(stopButtonElement.getY() - right);
            }
            if (playButtonWidget != null) {
                playButtonWidget.setY(playButtonElement.getY() - right);
            }

            // offsetX is the negative right margin when layoutFlags has bit 8 set, and the left
            // margin otherwise. It also feeds the offset passed to gameEngine.show in saveState.
            offsetX = (layoutFlags & Align.left) != 0 ? -viewport.getRightMargin() : viewport.getLeftMargin();

            if (chordDeckView != null) {
                // Hidden at minus its own height, just below the bottom edge. Example: screen
                // width 1280, dialog width 600, offsetX 40 gives x = (1280 - 600 + 40) * 0.5 =
                // 360.
                chordDeckView.setHiddenPosition(
                        (getScreenWidth() - chordDeckView.getWidth() + offsetX) * 0.5f,
                        -chordDeckView.getHeight()
                );
                chordDeckView.setShownPosition(
                        (getScreenWidth() - chordDeckView.getWidth() + offsetX) * 0.5f,
                        (getScreenHeight() - chordDeckView.getHeight() - right) * 0.5f
                );
            }

            if (chordInfoView != null) {
                chordInfoView.setHiddenPosition(
                        (getScreenWidth() - chordInfoView.getWidth() + offsetX) * 0.5f,
                        -chordInfoView.getHeight()
                );
                chordInfoView.setShownPosition(
                        (getScreenWidth() - chordInfoView.getWidth() + offsetX) * 0.5f,
                        (getScreenHeight() - chordInfoView.getHeight() - right) * 0.5f
                );
            }

            if (presenter != null) {
                presenter.setGlowY(right);
                presenter.shownPositionAt(
                        (getScreenWidth() - presenter.getGrayWidth() + offsetX) * 0.5f,
                        (getScreenHeight() - presenter.getGrayHeight() - right) * 0.5f
                );
            }
        } else {
            // After each move, visibility is set again with the handedness flag, so a left-handed
            // layout keeps its rule after repositioning.
            if (settingsButtonWidget != null) {
                settingsButtonWidget.setX(left + settingsButtonElement.getX());
                setActorsVisible(flipped, settingsButtonWidget);
            }
            if (stopButtonWidget != null) {
                stopButtonWidget.setX(left + stopButtonElement.getX());
                setActorsVisible(flipped, stopButtonWidget);
            }
            if (mainLineWidget != null) {
                mainLineWidget.setX(left + mainLineElement.getX());
                setActorsVisible(flipped, mainLineWidget);
            }
            if (playButtonWidget != null) {
                playButtonWidget.setX(left + playButtonElement.getX());
                setActorsVisible(flipped, playButtonWidget);
            }

            // offsetX starts from the negated left margin and then adds left for right-handed
            // layouts or subtracts it for left-handed ones.
            offsetX = -viewport.getLeftMargin() + (flipped ? -left : left);
            if (presenter != null) {
                presenter.setGlowX(left);
                presenter.tunePosition(actorHider, flipped);
                presenter.shownPositionAt(
                        (getScreenWidth() - presenter.getGrayWidth() + offsetX) * 0.5f,
                        (getScreenHeight() - presenter.getGrayHeight()) * 0.5f
                );
            }

            if (strummingButtons != null) {
                // Each strumming button goes back to the layout's strummingBtn X plus left, so
                // repeated calls do not add up.
                for (Button x : strummingButtons) x.setX(left + ((ButtonModel) layoutFile.getActor("strummingBtn")).getX());
                setActorsVisible(flipped, (Actor[]) strummingButtons);
            }
        }
    }

    @Override
    protected final boolean onBackPressed() {
        return controller.onBackPressed();
    }

    @Override
    public final ScreenType screenType() {
        return ScreenType.CHORDS_MODE;
    }

    @Override
    public final void setChords(List<? extends Chord> chords) {
        final List<Chord> items = chordDeckWidget.getItems();
        // Compares as sets: [C, G] against [G, C], or against [C, C, G], counts as equal and
        // leaves the panel untouched.
        final boolean equals = items.containsAll(chords) && chords.containsAll(items);
        if (equals) return;
        // Repositioned before setItems, then the handedness rule is applied to the panel again.
        chordDeckWidget.setPosition(getScreenWidth() - chordDeckWidget.getWidth(), 0f);
        chordDeckWidget.setItems(chords);
        setActorsVisible(Handedness.LEFT_HANDED == handedness, chordDeckWidget);
    }

    @Override
    public final void setStrummings(List<? extends StrummingPlayer> strummings) {
        final ButtonModel strummingBtnM = (ButtonModel) layoutFile.getActor("strummingBtn");
        // Old buttons leave the stage before new ones are created, so a second call does not stack
        // buttons.
        if (strummingButtons != null) for (Button x : strummingButtons) x.remove();
        strummingButtons = viewFactory.createStrummingButtons(strummings);
        // The logo's x is added only when either horizontal Align bit is set; otherwise the layout
        // X is used as is.
        final float dX = (layoutFlags & Align.left) != 0 || (layoutFlags & Align.right) != 0 ? getLogoPosition().x : 0f;
        for (Button x : strummingButtons) {
            x.setX(strummingBtnM.getX() + dX);
            stage.addActor(x);
        }
        // New buttons were added on top, so the highlight group is brought to the front to keep
        // flashes visible over them.
        if (highlightGroup != null) {
            highlightGroup.toFront();
        }
        setActorsVisible(Handedness.LEFT_HANDED == handedness, (Actor[]) strummingButtons);
    }

    @Override
    public final void setChord(Chord chord) {
        ChordStringController[] views = stringsHolder.getStrings();
        // Loops over the chord's strings, so the string views and deckImages must each have at
        // least that many entries.
        for (int i = 0, l = chord.strings.length; i < l; i++) {
            ChordStringController view = views[i];
            ChordStringModel model = view.getModel();
            // A position of -1 marks a string the chord does not play. For example, strings[0] at
            // -1 clears its note, turns play off and shows deckImages[0].
            if (chord.strings[i].position != -1) {
                model.note = chord.stringSounds[i];
                model.play = true;
                deckImages[i].setVisible(false);
            } else {
                model.note = "";
                model.play = false;
                deckImages[i].setVisible(true);
            }
        }
        chordDeckWidget.selectItem(chord);
    }

    @Override
    public final void setPosition2(int index) {
        // index must be a valid string index; the string actor plays its entry animation.
        stringViews[index].getActor().animateIn();
    }

    @Override
    public final void closeView() {
        game.screenRouter.goBack();
    }

    @Override
    public final void showChordDeck(List<ChordGameSong> songs, boolean animate) {
        // The song list attaches itself to the stage passed in.
        chordDeckView.show(stage, songs, animate);
    }

    @Override
    public final void setChordDeckCallback(Runnable runnable) {
        // The song list hides first and is given the runnable; hideChordDeck hides it with no
        // callback.
        chordDeckView.hide(runnable);
    }

    @Override
    public final void hideChordDeck() {
        chordDeckView.hide(null);
    }

    @Override
    public final void showBeginning() {
        presenter.show();
    }

    @Override
    public final void finishSong() {
        presenter.showIntro();
    }

    @Override
    public final boolean isSongPlaying() {
        return presenter.isDialogShown();
    }

    @Override
    public final void setChordList(List<? extends Chord> chords) {
        setChords(chords);
    }

    @Override
    public final void enableControls() {
        // Only the chord panel's touchability changes; strumming buttons have their own enable and
        // disable methods.
        chordDeckWidget.setTouchable(Touchable.enabled);
    }

    @Override
    public final void disableControls() {
        chordDeckWidget.setTouchable(Touchable.disabled);
    }

    @Override
    public final void removeInput() {
        // Before activateInput has run, inputProcessor is still null.
        inputMultiplexer.removeProcessor(inputProcessor);
    }

    @Override
    public final void addInput() {
        // Array.contains with false compares by identity, so repeated addInput calls register the
        // same listener only once.
        if (!inputMultiplexer.getProcessors().contains(inputProcessor, false)) {
            inputMultiplexer.addProcessor(inputProcessor);
        }
    }

    @Override
    public final void disableStrummingButtons() {
        if (strummingButtons != null)
            for (Button x : strummingButtons) {
                x.setTouchable(Touchable.disabled);
            }
    }

    @Override
    public final void enableStrummingButtons() {
        if (strummingButtons != null)
            for (Button x : strummingButtons) {
                x.setTouchable(Touchable.enabled);
            }
    }

    @Override
    public final void showStopButton() {
        stopButtonWidget.setVisible(true);
    }

    @Override
    public final void hideStopButton() {
        stopButtonWidget.setVisible(false);
    }

    @Override
    public final void showSettingsButton() {
        settingsButtonWidget.setVisible(true);
    }

    @Override
    public final void hideSettingsButton() {
        settingsButtonWidget.setVisible(false);
    }

    @Override
    public final void resetStopButton(float progress) {
        if (stopButtonWidget != null) {
            // Progress is set to 0 here, and the null check covers calls made after hide.
            stopButtonWidget.setProgress(0.0f);
        }
    }

    @Override
    public final void showErrorFlash() {
        // A full-height flash centred on half the main line's height; showErrorFlashAt instead
        // uses the shadow's height at one string's y.
        final float height = this.mainLineWidget.getHeight();
        animateHighlight(height, height / 2, redColor);
    }

    @Override
    public final void showErrorFlashAt(int index) {
        animateHighlight(mainLineShadowElement.getHeight(), getStringY(index), redColor);
    }

    @Override
    public final void showPlayButton() {
        // Touch is switched at once while alpha fades over 0.12 seconds, so a fading-out button
        // cannot be tapped.
        playButtonWidget.setTouchable(Touchable.enabled);
        playButtonWidget.addAction(Actions.alpha(1f, 0.12f));
    }

    @Override
    public final void hidePlayButton() {
        playButtonWidget.setTouchable(Touchable.disabled);
        playButtonWidget.addAction(Actions.alpha(0f, 0.12f));
    }

    @Override
    public final void showScoreLabel(int index, boolean secondChance, boolean coins) {
        // The hint starts at getHintX and the string's y, and is given the main line's centre x
        // and a device-dependent scale; the returned actor is added to the stage.
        stage.addActor(
                hintView.showChordCircle(
                        getHintX(),
                        getStringY(index),
                        mainLineWidget.getX() + mainLineWidget.getWidth() / 2,
                        getHintScale(),
                        index, secondChance, coins)
        );
    }

    @Override
    public final void showFinishLabel(boolean cc, boolean coins) {
        stage.addActor(hintView.showLineUp(getHintX(), mainLineWidget.getX() + mainLineWidget.getWidth() / 2, getHintScale(), cc, coins));
    }

    @Override
    public final void showFinishLabelMiss(boolean cc, boolean coins) {
        stage.addActor(hintView.showLineDown(getHintX(),
                mainLineWidget.getX() + mainLineWidget.getWidth() / 2, getHintScale(), cc, coins));
    }

    @Override
    public final void showSuccessFlash() {
        final float height = this.mainLineWidget.getHeight();
        animateHighlight(height, height / 2, Color.WHITE);
    }

    @Override
    public final void showSuccessFlashAt(int index) {
        animateHighlight(mainLineShadowElement.getHeight(), getStringY(index), Color.WHITE);
    }

    @Override
    public final boolean isSongListVisible() {
        return chordDeckView.isShown();
    }

    @Override
    public final void showHighlightGroup() {
        mainLineWidget.setVisible(true);
    }

    @Override
    public final void hideHighlightGroup() {
        // Clearing actions and zeroing alpha stops any running flash immediately;
        // showHighlightGroup only shows the main line again.
        highlightGroup.clearActions();
        highlightGroup.getColor().a = 0f;
        mainLineWidget.setVisible(false);
    }

    @Override
    public final void resetChordDeck() {
        hintView.reset();
        presenter.hideHand();
    }

    @Override
    public final void showChordInfo(ChordGameResult result) {
        // The dialog slides in before its stars, score and title are filled. A locked next level
        // gets the watch-ad button instead of the next button.
        chordInfoView.slideIn(stage);
        chordInfoView.animateStars(result.getStarsCount());
        chordInfoView.setScore(
                result.getScore(),
                result.isHighscore()
        );
        chordInfoView.setTitle(result.getTitle());
        if (result.isNextLocked()) chordInfoView.showWatchAdButton();
        else chordInfoView.showNextButton();
    }

    @Override
    public final void hideChordInfo() {
        chordInfoView.slideOut();
    }

    @Override
    public final void runAfterChordInfo(Runnable runnable) {
        chordInfoView.slideOutWithCallback(runnable);
    }

    @Override
    public final boolean isChordInfoShown() {
        // Treated as shown while the dialog is attached to any parent.
        return chordInfoView.getParent() != null;
    }

    @Override
    public final void refreshController() {
        controller.switchToMain();
    }

    private void animateHighlight(float height, float y, Color color) {
        final Array<Actor> children = highlightGroup.getChildren();
        // Each strip is centred on y. With height 40 and y 200, every child ends at y 180. At
        // least one child is required, since first() throws on an empty Array.
        for (Actor x : children) {
            x.setHeight(height);
            x.setColor(color);
            x.setY(y - x.getHeight() / 2);
        }
        // Clearing first restarts a flash already in progress. Alpha then goes from 1 to 0.7 and
        // down to 0, 0.25 seconds each, so a flash lasts 0.5 seconds.
        highlightGroup.clearActions();
        highlightGroup.getColor().a = 1f;
        // The group sits just left of the main line, offset by its first strip's width.
        highlightGroup.setPosition(mainLineWidget.getX() - children.first().getWidth(), mainLineWidget.getY());
        highlightGroup.setVisible(true);
        highlightGroup.addAction(Actions.sequence(Actions.alpha(0.7f, 0.25f), Actions.alpha(0f, 0.25f)));
    }

    private float getHintScale() {
        // Tablets get the larger scale, 2.6 against 1.6.
        return game.getConfig().isTablet() ? 2.6f : 1.6f;
    }

    private float getHintX() {
        final float x;
        // Right-handed hints start at the right edge inside the right margin, other layouts at the
        // left margin. With width 1280 and right margin 40, x is 1240 on a tablet and 1090 on a
        // phone.
        if (handedness == Handedness.RIGHT_HANDED) {
            x = getScreenWidth() - viewport.getRightMargin();
        } else {
            x = viewport.getLeftMargin();
        }
        final float offsetNotch = handedness == Handedness.RIGHT_HANDED ? -150 : 120;
        return (game.getConfig().isTablet() ? x : x + offsetNotch);
    }

    @Override
    public final void showTutorial() {
        presenter.startLoopAnimation();
    }

    @Override
    public final void hideTutorial() {
        presenter.hideHand();
    }

    @Override
    public final void setItemListener(ItemActionListener listener) {
        hintView.setListener(listener);
    }

    @Override
    public final void playStartSound() {
        // Both sound methods call static ChordLinesView members, so they act on the class as a
        // whole and not on hintView.
        ChordLinesView.showAll();
    }

    @Override
    public final void playEndSound() {
        ChordLinesView.hideAll();
    }

    @Override
    public final void showBonusAnimation() {
        bonusView.clearActions();
        // Right-handed layouts place the bonus image just right of the main line, others just left
        // of it. It is centred on the main line's height.
        float xPos = handedness == Handedness.RIGHT_HANDED ? mainLineWidget.getX() + mainLineWidget.getWidth() : mainLineWidget.getX() - bonusView.getWidth();
        bonusView.setPosition(xPos, (mainLineWidget.getHeight() - bonusView.getHeight()) / 2);
        stage.addActor(bonusView);
        // Fades in and out over 0.5 seconds each and then removes itself, so each call adds it to
        // the stage again; clearActions cancels a sequence still running.
        bonusView.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(0.5f), Actions.removeActor()));
    }

    @Override
    public final void updateScore(int score) {
        scoreLabelView.setScore(score);
    }

    @Override
    public final void showGreatLabel() {
        final float centerX = mainLineWidget.getX() + mainLineWidget.getWidth() / 2;
        // The score label's top is aligned with the main line's top less the layout image's
        // height, and it is centred on the main line.
        final float y = mainLineWidget.getY() + mainLineWidget.getHeight() - scoreLabelImageElement.getHeight();
        scoreLabelView.setPosition(centerX - scoreLabelView.getWidth() / 2, y);
        stage.addActor(scoreLabelView);
    }

    @Override
    public final void hideGreatLabel() {
        scoreLabelView.remove();
    }

    @Override
    public final void showFade() {
        // The orange colour is passed as a packed ARGB8888 int, and game.platform2 must implement
        // Resolver or the cast throws.
        StageBinder.instance.bind(stage, Color.argb8888(orangeColor), (Resolver) game.platform2, controller);
    }

    @Override
    public final float getChordDeckHeight() {
        // Returns the song list's current scroll offset.
        return chordDeckView.getScrollY();
    }

    @Override
    public final void setChordDeckScroll(int index) {
        chordDeckView.setSelectedIndex(index);
    }

    @Override
    public final void setChordDeckIndex(int index) {
        chordDeckView.setPlayingIndex(index);
    }

    @Override
    public final void showSongProgress(int index, int progress) {
        chordDeckView.setItemProgress(index, progress);
    }

    @Override
    public final void hideSongProgress(int column) {
        chordDeckView.setItemStatus(column);
    }

    @Override
    public final void updateSongState(int offset) {
        chordDeckView.setItemRating(offset);
    }

    @Override
    public final void reportSongResult(ChordGameResult result) {
        // The result goes to the platform's chord game object rather than to the presenter.
        game.platform2.getChordGame().setMode(result);
    }

    @Override
    public final void showSong(ChordGameSong note) {
        // The song is forwarded to the controller.
        controller.consume(note);
    }

    @Override
    public final float getCenterX() {
        return mainLineWidget.getX() + mainLineWidget.getWidth() / 2;
    }

    @Override
    public final float getMainLineHeight() {
        return mainLineWidget.getHeight();
    }

    @Override
    public final float getStringY(int index) {
        return stringViews[index].getModel().position.y;
    }

    /**
     * These five methods only forward to the finish dialog's progress display and next-button
     * state.
     */
    @Override
    public final void clearChordInfo() {
        chordInfoView.showProgress();
    }

    @Override
    public final void resetChordInfo() {
        chordInfoView.disableNext();
    }

    @Override
    public final void showProgress(int progress) {
        chordInfoView.setProgress(progress);
    }

    @Override
    public final void hideProgress() {
        chordInfoView.showNextIcon();
    }

    @Override
    public final void updateState() {
        chordInfoView.enableNext();
    }

    @Override
    public final void dismissAndRun(Runnable runnable) {
        // The bundle dialog hides and hands runnable on, and the engine's listener is cleared right
        // after.
        BundlePurchaseController.hideDialog(runnable);
        // The listener is cleared only after the dialog has been told to hide and run the
        // runnable.
        gameEngine.setListener(null);
    }

    @Override
    public final void saveState(PurchaseSource source) {
        // Uses the offsetX from the latest placeLogo, which is 0 if placeLogo has not run, then
        // sets clock as the listener that dismissAndRun later clears.
        gameEngine.show(stage, source, offsetX);
        gameEngine.setListener(clock);
    }

    @Override
    public final boolean isBundleReady() {
        return BundlePurchaseController.isBundleReady();
    }
}
