/*
 * Builds and runs the chord library screen. collectAssets declares the background textures, the
 * atlas, four distance-field fonts, a shader and a generated black circle; buildStage turns the
 * layout's actor models into stage actors: the background, the chord deck, the fretboard
 * scoreboard, the dividers, the play icon, the root picker, the chord label and the navigation
 * bar. Those actors are joined through a ChordLibraryController that delivers Chord, ChordSet and
 * String values to whichever listeners are registered for each type. The lifecycle methods send
 * the geometry of the two scroll views and numeric codes to game.platform2, and pause saves the
 * current voicings and saved sets to appPrefs.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.asset.resource.FontAsset;
import com.dradario.core.asset.resource.ShapeTextureAsset;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundScheduler;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.fretboard2.Bounds;
import com.dradario.guitar.fretboard2.ButtonPanel;
import com.dradario.guitar.fretboard2.Constants;
import com.dradario.guitar.fretboard2.OutlineActor;
import com.dradario.guitar.fretboard2.PanelConfig;
import com.dradario.guitar.fretboard2.SegmentedDrawable;
import com.dradario.guitar.fretboard2.ToggleChordButton;
import com.dradario.guitar.shop.scoreboard.FadedImage;
import com.dradario.guitar.shop.scoreboard.PickerListener;
import com.dradario.guitar.shop.scoreboard.PickerStyle;
import com.dradario.guitar.shop.scoreboard.PlaybackControls;
import com.dradario.guitar.shop.scoreboard.PlaybackListener;
import com.dradario.guitar.shop.scoreboard.PlaybackSkin;
import com.dradario.guitar.shop.scoreboard.Scoreboard;
import com.dradario.guitar.shop.scoreboard.ScoreboardStyle;
import com.dradario.guitar.shop.scoreboard.StackedDrawable;
import com.dradario.guitar.shop.scoreboard.StringPicker;
import com.dradario.guitar.shop.scoreboard.TitleLabel;
import com.dradario.guitar.support.ChordLibraryController;

import java.util.HashMap;
import java.util.List;

/**
 * Asset fields are assigned in collectAssets and read in buildStage through get(). chordDeck is
 * set in buildStage and set back to null in hide, which is why placeLogo checks it for null.
 */
public final class ChordsLibScreen extends BaseScreen {

    /**
     * Fretboard tile texture
     *
     */
    private TextureAsset fretboardTileTexture;

    /**
     * Black circle
     *
     */
    private ShapeTextureAsset blackCircle;

    /**
     * Chord buttons container
     *
     */
    ButtonPanel chordDeck;

    /**
     * Fonts
     *
     */
    private FontAsset boldFont32;
    private FontAsset boldFont24;
    /**
     * boldFont32 and boldFont24 become the deck's primary and secondary fonts. The two regular
     * fonts are shared by the scoreboard, the root picker and the chord label.
     */
    private FontAsset regularFont32;
    private FontAsset regularFont24;

    /**
     * Fretboard header texture
     *
     */
    private TextureAsset headerTexture;

    /**
     * Handles chord library events.
     *
     */
    final ChordLibraryController handler;

    /**
     * Plays the selected chord.
     *
     */
    final SoundScheduler soundPlayer;

    /**
     * Chords scroll view
     *
     */
    private final ActorModel chordsView;

    /**
     * Chord sets scroll view
     *
     */
    private final ActorModel setsView;

    /**
     * Both scroll-view models are read from layoutFile right after the super call, so layoutFile
     * must already be set by the BaseScreen constructor. Their geometry is copied into value maps
     * later, in resume and resize.
     */
    public ChordsLibScreen(GuitarGame game) {
        super(game, new GameViewport());
        handler = new ChordLibraryController(game);
        soundPlayer = new SoundScheduler(game.lifecycleListener);
        chordsView = layoutFile.getActor("chordsView");
        setsView = layoutFile.getActor("setsView");
    }

    /**
     * Only creates asset descriptors and appends them to the list, ten in all. Image paths are the
     * source of the bgLeft, fretboardTile and fretboardHeader models prefixed with chords_lib/.
     * The black circle is generated from a circle of radius 128 instead of being loaded from a
     * file.
     */
    @Override
    protected final void collectAssets(List<Asset> assets) {
        AssetManager assetManager = game.assetManager;
        ImageModel bgLeft = (ImageModel) layoutFile.getActor("bgLeft");
        ImageModel fretboardTile = (ImageModel) layoutFile.getActor("fretboardTile");
        ImageModel fretboardHeader = (ImageModel) layoutFile.getActor("fretboardHeader");

        texture = new TextureAsset(assetManager, "chords_lib/" + bgLeft.getSource());
        atlas = new AtlasAsset(assetManager, "chords_lib/atlas");
        fretboardTileTexture = new TextureAsset(assetManager, "chords_lib/" + fretboardTile.getSource());
        headerTexture = new TextureAsset(assetManager, "chords_lib/" + fretboardHeader.getSource());
        blackCircle = new ShapeTextureAsset(new Circle(0, 0, 128), Color.BLACK);

        boldFont32 = new FontAsset("roboto_bold_32_df");
        boldFont24 = new FontAsset("roboto_bold_24_df");

        regularFont32 = new FontAsset("roboto_32_df");
        regularFont24 = new FontAsset("roboto_24_df");
        shader = new DistanceFieldShaderAsset("df_shader");

        assets.add(texture);
        assets.add(atlas);
        assets.add(fretboardTileTexture);
        assets.add(headerTexture);
        assets.add(blackCircle);
        assets.add(boldFont32);
        assets.add(boldFont24);
        assets.add(regularFont32);
        assets.add(regularFont24);
        assets.add(shader);
    }

    /**
     * Each map carries the controller plus the position, size and visibility of one scroll view,
     * read from the layout at the time resume runs.
     */
    @Override
    public final void resume() {
        ValueMap leftValues = new ValueMap()
                .put("handler", handler)
                .putFloat("x", chordsView.getX())
                .putFloat("y", chordsView.getY())
                .putFloat("width", chordsView.getWidth())
                .putFloat("height", chordsView.getHeight())
                .putBoolean("visible",  chordsView.isVisible());

        ValueMap rightValues = new ValueMap()
                .put("handler", handler)
                .putFloat("x", setsView.getX())
                .putFloat("y", setsView.getY())
                .putFloat("width", setsView.getWidth())
                .putFloat("height", setsView.getHeight())
                .putBoolean("visible",  setsView.isVisible());

        // The right map goes out first with -30, then the left map is sent twice, with -42 and
        // then -20. All three calls happen before the base resume.
        game.platform2.create(-30, rightValues);
        game.platform2.create(-42, leftValues);
        game.platform2.create(-20, leftValues);

        super.resume();
    }

    /**
     * The center offset is taken off the left view's width and also sent on its own as corrX. For
     * example, a 600-wide chordsView with an offset of 40 sends width 560 and corrX 40.
     */
    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);

        float offset = viewport.getCenterOffset();
        // The width of the bgRight model, not its height, is what gets sent as the margin value.
        float topMargin = layoutFile.getActor("bgRight").getWidth();

        ValueMap leftValues = new ValueMap()
                .putFloat("width", chordsView.getWidth() - offset)
                .putFloat("margin", topMargin)
                .putFloat("corrX", offset);

        ValueMap rightValues = new ValueMap()
                .putFloat("width", setsView.getWidth())
                .putFloat("corrX", offset);

        // The left map is sent with -27 and -44, and the right map with -37. The right map carries
        // no margin.
        game.platform2.create(-27, leftValues);
        game.platform2.create(-37, rightValues);
        game.platform2.create(-44, leftValues);
    }

    @Override
    protected final void init() {
        super.init();
        // The settings_library key tracked here is untracked in dispose.
        AnalystBuilder.getInstance().track("settings_library", true);
    }

    @Override
    protected final void buildStage(Stage stage) {
        // Clears listeners left from any earlier build before new ones are registered further
        // down, so a rebuilt stage does not stack a second set on the controller.
        handler.clearListeners();
        GroupModel bg = (GroupModel) layoutFile.getActor("bg");
        ImageModel bgL = (ImageModel) layoutFile.getActor("bgLeft");
        ImageModel bgR = (ImageModel) layoutFile.getActor("bgRight");
        TextureRegion bgTexture = new TextureRegion(texture.get());
        TextureRegion topMarginTexture = atlas.findRegion(bgR.getSource());
        // The nine-patch insets come from the layout models, so the stretchable borders follow the
        // layout data and not the texture.
        NinePatch p1 = new NinePatch(bgTexture, bgL.getNinepatchLeft(), bgL.getNinepatchRight(), bgL.getNinepatchTop(), bgL.getNinepatchBottom());
        NinePatch p2 = new NinePatch(topMarginTexture, bgR.getNinepatchLeft(), bgR.getNinepatchRight(), bgR.getNinepatchTop(), bgR.getNinepatchBottom());

        Drawable d1 = new NinePatchDrawable(p1);
        d1.setMinWidth(bgL.getWidth());
        d1.setMinHeight(bgL.getHeight());
        Drawable d2 = new NinePatchDrawable(p2);
        d2.setMinWidth(bgR.getWidth());
        d2.setMinHeight(bgR.getHeight());

        StackedDrawable d = new StackedDrawable(d1, d2);
        d.setMinWidth(bg.getWidth());
        d.setMinHeight(bg.getHeight());
        // The stacked background is offset by the screen width minus the viewport's center offset.
        // For example, a screen width of 1280 and an offset of 40 give an x offset of 1240.
        d.setOffset(getScreenWidth() - viewport.getCenterOffset(), getScreenHeight());
        Image background = new Image(d);

        // Chord deck buttons
        ActorModel chordDeckStub = layoutFile.getActor("chordDeck");
        ActorModel btnContainer = layoutFile.getActor("chordDeckBtns");
        ImageModel deckBgStub = (ImageModel) layoutFile.getActor("chordDeckBg");
        TextureRegion deckBgTexture = atlas.findRegion(deckBgStub.getSource());
        NinePatch deckBg = new NinePatch(deckBgTexture, deckBgStub.getNinepatchLeft(), deckBgStub.getNinepatchRight(), deckBgStub.getNinepatchTop(), deckBgStub.getNinepatchBottom());
        Bounds bounds = new Bounds();
        bounds.x = btnContainer.getX();
        bounds.y = btnContainer.getY();
        bounds.width = btnContainer.getWidth();
        bounds.height = btnContainer.getHeight();
        // A capacity of 0 is set here. On phones, resetCapacity(5) further down may replace it.
        PanelConfig config = new PanelConfig();
        config.backgroundDrawable = new NinePatchDrawable(deckBg);
        config.upDrawable = new TextureRegionDrawable(atlas.findRegion("btn_chord"));
        config.checkedDrawable = new TextureRegionDrawable(atlas.findRegion("btn_chord_press"));
        config.columnSize = 5;
        config.orientation = Constants.HORIZONTAL;
        // Alignment flags are copied from the chordDeck model, while the buttons are laid out
        // inside the separate chordDeckBtns bounds.
        config.flags = chordDeckStub.getAlign();
        config.capacity = 0;
        config.bounds = bounds;
        config.primaryFont = boldFont32.get();
        config.secondaryFont = boldFont24.get();
        config.textStyle = shader.getShader();
        ButtonPanel buttonPanel = new ButtonPanel(config);
        buttonPanel.setSize(chordDeckStub.getWidth(), chordDeckStub.getHeight());
        this.chordDeck = buttonPanel;

        // Top neck divider
        ImageModel topDividerStub = (ImageModel) layoutFile.getActor("topNeckDivider");
        TextureRegion topDividerTexture = atlas.findRegion(topDividerStub.getSource());
        Image topDivider = new Image(topDividerTexture);
        topDivider.setPosition(topDividerStub.getX(), topDividerStub.getY());

        // Bottom neck divider
        ImageModel bottomDividerStub = (ImageModel) layoutFile.getActor("bottomNeckDivider");
        TextureRegion bottomDividerTexture = atlas.findRegion(bottomDividerStub.getSource());
        Image bottomDivider = new Image(bottomDividerTexture);
        bottomDivider.setPosition(bottomDividerStub.getX(), bottomDividerStub.getY());

        // The scoreboard theme
        SceneLoader layout = layoutFile;
        GroupModel boardStub = (GroupModel) layout.getActor("fretboard");
        ImageModel mutedBarreStub = (ImageModel) layout.getActor("fretboardBarre2");
        TextureRegion headerTexture = new TextureRegion(this.headerTexture.get());
        TextureRegion squareTexture = new TextureRegion(this.fretboardTileTexture.get());
        TextureRegion dotTexture = findRegion("fretboardDot");
        TextureRegion onTexture = findRegion("fretboardOn");
        TextureRegion offTexture = findRegion("fretboardOff");
        TextureRegion xTexture = findRegion("fretboardCross");
        TextureRegion barreTexture = atlas.findRegion(mutedBarreStub.getSource());

        ScoreboardStyle style = new ScoreboardStyle();
        // The up state is composed from the header texture, the repeated tile texture and the dot
        // region.
        style.upDrawable = new SegmentedDrawable(headerTexture, squareTexture, dotTexture);
        style.downDrawable = new TextureRegionDrawable(onTexture);
        style.background = new TextureRegionDrawable(offTexture);
        style.highlightDrawable = new TextureRegionDrawable(xTexture);
        style.textStyle = shader.getShader();
        // Fret count is fixed at 14, while the string count follows the instrument type.
        style.fretCount = 14;
        style.stringCount = instrumentType.getStringCount();
        style.font2 = regularFont32.get();
        style.color2 = Color.BLACK;
        style.font = regularFont24.get();
        style.color = Color.WHITE;
        NinePatch barreShader = new NinePatch(barreTexture, mutedBarreStub.getNinepatchLeft(), mutedBarreStub.getNinepatchRight(), mutedBarreStub.getNinepatchTop(), mutedBarreStub.getNinepatchBottom());
        // All five badge drawables are built from the same barre region. The first is drawn
        // unstretched, and the other four share one NinePatch whose minimum widths are set
        // separately below.
        style.badgeBackgrounds = new Drawable[] {
                new TextureRegionDrawable(barreTexture),
                new NinePatchDrawable(barreShader),
                new NinePatchDrawable(barreShader),
                new NinePatchDrawable(barreShader),
                new NinePatchDrawable(barreShader)
        };
        // Each width comes from its own layout model, fretboardBarre2 through fretboardBarre6, in
        // index order.
        style.badgeBackgrounds[0].setMinWidth(mutedBarreStub.getWidth());
        style.badgeBackgrounds[1].setMinWidth(layout.getActor("fretboardBarre3").getWidth());
        style.badgeBackgrounds[2].setMinWidth(layout.getActor("fretboardBarre4").getWidth());
        style.badgeBackgrounds[3].setMinWidth(layout.getActor("fretboardBarre5").getWidth());
        style.badgeBackgrounds[4].setMinWidth(layout.getActor("fretboardBarre6").getWidth());

        Scoreboard chord = new Scoreboard(style);
        chord.setPosition(boardStub.getX(), boardStub.getY());
        chord.setLabelX(layout.getActor("fretboardLabel").getX());
        // The view window starts 100 units left of the board and spans the full screen width. Its
        // height runs from the bottom divider to the top of the top divider. For example, a top
        // divider at y 500 with height 10 and a bottom divider at 100 give a height of 410.
        chord.setViewBounds(
                chord.getX() - 100,
                chord.getY(),
                getScreenWidth(),
                (topDivider.getY() + topDivider.getHeight()) - bottomDivider.getY()
        );
        // The scoreboard can be moved only vertically, since both limits use the same x. Its
        // highest y is where it starts, and its lowest y puts its top edge level with the top
        // divider's top. For example, a divider top of 510 and a chord height of 900 give a
        // minimum y of -390.
        chord.setMaxPosition(chord.getX(), chord.getY());
        chord.setMinPosition(
                chord.getX(),
                (topDivider.getY() + topDivider.getHeight()) - chord.getHeight()
        );

        // Play icon
        ImageModel playModel = (ImageModel) layout.getActor("playImage");
        TextureRegion playTexture = atlas.findRegion(playModel.getSource());
        FadedImage play = new FadedImage(playTexture);
        play.setAlign(playModel.getAlign());
        // Centers the icon over the scoreboard horizontally and over the screen vertically. For
        // example, a chord at x 200 with width 400 and an icon width of 100 gives x 350.
        play.setPosition(
                chord.getX() + (chord.getWidth() - play.getWidth())/2,
                (getScreenHeight() - play.getHeight())/2
        );

        // Root picker
        GroupModel pickerStub = (GroupModel) layout.getActor("rootBar");
        PickerStyle pickerStyle = new PickerStyle();
        pickerStyle.font = regularFont32.get();
        pickerStyle.sharpFont = regularFont24.get();
        pickerStyle.textEffect = shader.getShader();
        pickerStyle.fontColor = Color.BLACK;
        pickerStyle.background = new TextureRegionDrawable(findRegion("rootBarSelector"));
        // Picker values are the names from chordsStore, in the order getNames returns them.
        String[] values = game.chordsStore.getNames().toArray(new String[] {});
        final StringPicker picker = new StringPicker(pickerStyle, values);
        picker.setSize(pickerStub.getWidth(), pickerStub.getHeight());
        picker.setPosition(pickerStub.getX(), pickerStub.getY());

        // A selected name is turned back into its index in chordsStore and sent with code -24. The
        // same ValueMap instance is reused for every selection.
        picker.setListener(new PickerListener() {

            private final ValueMap values = new ValueMap();

            @Override
            public void onSelected(String value) {
                int index = game.chordsStore.indexOf(value);
                game.platform2.create(-24, values.putDefaultInt(index));
            }
        });

        // Chord label
        ActorModel labelStub = layout.getActor("chordLabel");
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle(regularFont24.get(), Color.BLACK);
        final TitleLabel label = new TitleLabel(labelStyle);
        label.setShader(shader.getShader());
        label.setAlignment(labelStub.getAlign());
        label.setPosition(labelStub.getX(), labelStub.getY());

        // Navigation bar
        GroupModel gogStub = (GroupModel) layout.getActor("navigationBar");
        PlaybackSkin skin = new PlaybackSkin();
        skin.firstIcon = new TextureRegionDrawable(findRegion("navigationBarBack"));
        skin.secondIcon = new TextureRegionDrawable(findRegion("navigationBarNotes"));
        skin.fourthIcon = new TextureRegionDrawable(findRegion("navigationBarChords"));
        skin.thirdIcon = new TextureRegionDrawable(findRegion("navigationBarSets"));
        skin.fifthIcon = new TextureRegionDrawable(findRegion("navigationBarPlus"));
        skin.sixthIcon = new TextureRegionDrawable(findRegion("navigationBarDivider"));
        skin.background = new TextureRegionDrawable(new TextureRegion(blackCircle.getTexture()));
        final PlaybackControls gog = new PlaybackControls(skin);
        gog.setPosition(gogStub.getX(), gogStub.getY());
        gog.setSize(gogStub.getWidth(), gogStub.getHeight());
        gog.setListener(new PlaybackListener() {

            // One map holding the controller under the key "helper" is reused by the
            // alternate-mode and center-click callbacks.
            private final ValueMap helper = new ValueMap().put("helper", handler);

            @Override
            public void onLeftClicked() {
                // The left button goes through the same onBackPressed as the system back action,
                // so it is tracked and routed the same way.
                onBackPressed();
            }

            @Override
            public void onDefaultMode() {
                // Releases the chord set stickiness and brings back the scoreboard, label and top
                // divider, fading the scoreboard to full alpha over 0.3 seconds.
                game.platform2.create(-33, null);
                handler.setChordSetSticky(false);
                chord.setVisible(true);
                chord.addAction(Actions.alpha(1f, 0.3f));
                label.setVisible(true);
                topDivider.setVisible(true);
                AnalystBuilder.getInstance().track("library_song");
            }

            @Override
            public void onAlternateMode() {
                // Hides the scoreboard, label and top divider right away. The chord set lookup is
                // posted with postRunnable, so it runs on the render thread on a later frame.
                handler.setChordSetSticky(true);
                chord.setVisible(false);
                label.setVisible(false);
                topDivider.setVisible(false);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ChordSet set = game.savedChords.findGroup(game.chordsStore.getCurrentVoicings());
                        // List.indexOf gives -1 when the found set is not among the saved items.
                        // That -1 is sent with -35 as it is.
                        int index = game.savedChords.getItems().indexOf(set);
                        game.platform2.create(-32, null);
                        game.platform2.create(-35, helper.putDefaultInt(index));
                    }
                });
                AnalystBuilder.getInstance().track("library_song", true);
            }

            @Override
            public void onPause() {
                // The play and pause callbacks only enable or disable the scoreboard. The
                // analytics parameter tells the two apart.
                chord.enable();
                AnalystBuilder.getInstance().track("library_note", new HashMap<String, String>() {{
                    put("param", "finger");
                }});
            }

            @Override
            public void onPlay() {
                chord.disable();
                AnalystBuilder.getInstance().track("library_note", new HashMap<String, String>() {{
                    put("param", "note");
                }});
            }

            @Override
            public void onCenterClicked() {
                // Sends the shared helper map with -41.
                game.platform2.create(-41, helper);
                AnalystBuilder.getInstance().track("song_create");
            }
        });

        // Scene2d draws actors in the order they were added, so the background is at the bottom
        // and the picker and label are drawn over everything else.
        stage.addActor(background);
        stage.addActor(chordDeck);
        stage.addActor(chord);
        stage.addActor(bottomDivider);
        stage.addActor(topDivider);
        stage.addActor(play);
        stage.addActor(gog);
        stage.addActor(picker);
        stage.addActor(label);

        chord.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing earlier actions first means repeated clicks restart the flash instead
                // of stacking. The icon goes to full alpha over one second and then fades out over
                // half a second, both with sineOut, while the selected chord is scheduled to play.
                play.clearActions();
                play.addAction(Actions.sequence(Actions.alpha(1, 1, Interpolation.sineOut), Actions.alpha(0, 0.5f, Interpolation.sineOut)));
                soundPlayer.scheduleSequence(handler.getSelectedChord());
                AnalystBuilder.getInstance().track("library_sound");
            }
        });

        // Listeners are keyed by value type: the scoreboard, label and deck add handler receive
        // Chord values, the deck select handler receives ChordSet values, and the picker receives
        // String values.
        handler.registerListener(chord, Chord.class);
        handler.registerListener(label, Chord.class);
        handler.registerListener(chordDeck.getAddHandler(), Chord.class);
        handler.registerListener(chordDeck.getSelectHandler(), ChordSet.class);
        handler.registerListener(picker, String.class);
        // This first delivery happens after those five registrations, so the deck's select handler
        // receives the saved set matching the current voicings. The change listener is registered
        // only after this delivery.
        handler.deliver(game.savedChords.findGroup(game.chordsStore.getCurrentVoicings()));
        handler.registerChangeListener(chordDeck, Chord.class);
        // A non-null chord keeps at least one deck button checked and is passed on to the
        // controller. A null result lowers the minimum to zero, so every button can be unchecked.
        chordDeck.setSelectionTarget(new ResultCallback<Chord>() {

            @Override
            public void deliver(Chord result) {
                if (result != null) {
                    chordDeck.setMinCheckCount(1);
                    handler.deliver(result);
                }
                else {
                    chordDeck.setMinCheckCount(0);
                }
            }
        });
        // Only clicks whose target is a ToggleChordButton are handled. Any other target in the
        // deck is ignored.
        chordDeck.setClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (event.getTarget() instanceof ToggleChordButton) {
                    ToggleChordButton button = (ToggleChordButton) event.getTarget();
                    Chord chord = button.getModel();
                    // The index is taken from getItems(), not getSecondaryVoicings(), so it is -1
                    // for a chord that getItems() does not contain.
                    int index = game.chordsStore.getItems().indexOf(chord);
                    game.platform2.create(-24, new ValueMap().putDefaultInt(index));
                }
            }
        });

        // On desktop builds, the bounds of the two scroll views are shown as outlines, red for
        // chordsView and green for setsView.
        if(Application.ApplicationType.Desktop == Gdx.app.getType()) {
            OutlineActor leftOutline = new OutlineActor(Color.RED);
            leftOutline.setX(chordsView.getX());
            leftOutline.setY(chordsView.getY());
            leftOutline.setWidth(chordsView.getWidth());
            leftOutline.setHeight(chordsView.getHeight());
            stage.addActor(leftOutline);

            OutlineActor rightOutline = new OutlineActor(Color.GREEN);
            rightOutline.setX(setsView.getX());
            rightOutline.setY(setsView.getY());
            rightOutline.setWidth(setsView.getWidth());
            rightOutline.setHeight(setsView.getHeight());
            stage.addActor(rightOutline);
        }

        // The deck and the root picker start hidden. placeLogo also keeps the deck hidden when it
        // moves it.
        setActorsVisible(false, chordDeck, picker);

        // On phones, cut the deck to five chords when it reaches past the background
        if (!game.getConfig().isTablet()) {
            float x = this.chordDeck.getX();
            float right = this.chordDeck.getWidth() + x;
            // For example, a deck at x 900 with width 400 has its right edge at 1300. With a
            // texture 1280 wide, 1300 is greater than 1220, so both the deck and the controller
            // are limited to five chords.
            if (right > texture.get().getWidth() - 60) {
                chordDeck.resetCapacity(5);
                handler.setMaxChords(5);
            }
        }

        List<Chord> chords = game.chordsStore.getCurrentVoicings();
        if (chords.size() == 0) {
            List<Chord> allChords = game.chordsStore.getSecondaryVoicings();
            game.chordsStore.setCurrentVoicings(allChords);
        }
        chordDeck.setItems(chords);
    }

    @Override
    public final void activateInput() {
        super.activateInput();
        // The base input setup runs before code -22 is sent.
        game.platform2.create(-22, null);
    }

    @Override
    public final void pause() {
        // Sends -33, the same code that onDefaultMode sends, and then -23. The current voicings
        // and saved sets are written to appPrefs before the base pause.
        game.platform2.create(-33, null);
        game.platform2.create(-23, null);
        appPrefs.setAddedChords(game.chordsStore.getCurrentVoicings());
        appPrefs.setAddedSets(game.savedChords.getItems());
        super.pause();
    }

    @Override
    public final void hide() {
        super.hide();
        // Setting the field to null after the base hide makes placeLogo skip the deck until
        // buildStage runs again.
        chordDeck = null;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Sends three closing codes, -31, -43 and -21, and then untracks the key that init
        // tracked.
        game.platform2.create(-31, null);
        game.platform2.create(-43, null);
        game.platform2.create(-21, null);
        AnalystBuilder.getInstance().untrack("settings_library");
    }

    @Override
    protected final void placeLogo(int right, int bottom) {
        super.placeLogo(right, bottom);
        // Moves the deck's x to the given right value and keeps it hidden. Nothing happens after
        // hide, because chordDeck is then null.
        if (chordDeck != null) {
            chordDeck.setX(right);
            setActorsVisible(false, chordDeck);
        }
    }

    @Override
    protected final boolean onBackPressed() {
        AnalystBuilder.getInstance().track("library_exit");
        game.screenRouter.goBack();
        // Returning true marks the back action as handled once the router has gone back.
        return true;
    }

    @Override
    public final ScreenType screenType() {
        return ScreenType.CHORDS_LIB;
    }

    /**
     * The id must name an ImageModel in the layout, or the cast throws. The region is looked up in
     * the atlas by that model's source, not by the id itself.
     */
    private TextureRegion findRegion(String id) {
        ImageModel stub = (ImageModel) layoutFile.getActor(id);
        return atlas.findRegion(stub.getSource());
    }
}
