/*
 * Builds and runs the chord finder screen: a fretboard view on which positions are set, a label
 * and add button that receive the chord found for those positions, and buttons to play the chord,
 * switch note display and go back. The constructor reads layout models and creates the fingering
 * buffer, sound scheduler and broadcaster. collectAssets then declares the textures, atlas, fonts
 * and shader that buildStage reads to assemble the actors. Selections on the fretboard flow
 * through ChordSelectListener into chordListeners, which passes them to the label and the add
 * button. saveState and restoreState keep the note toggle and fretboard position in a ValueMap.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.asset.resource.FontAsset;
import com.dradario.core.asset.resource.ShapeTextureAsset;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundScheduler;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.fretboard2.BannerStyle;
import com.dradario.guitar.fretboard2.FretboardGroup;
import com.dradario.guitar.fretboard2.ListItemContainer;
import com.dradario.guitar.fretboard2.SegmentedDrawable;
import com.dradario.guitar.fretboard3.AddButton;
import com.dradario.guitar.fretboard3.AddButtonStyle;
import com.dradario.guitar.fretboard3.ChordLabel;
import com.dradario.guitar.fretboard3.DrawableStack;
import com.dradario.guitar.fretboard3.FretboardStyle;
import com.dradario.guitar.fretboard3.FretboardView;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.support.ChordFingeringBuffer;

import java.util.List;

public final class ChordsFindScreen extends BaseScreen
{
    private final ButtonModel settingsBtnData;
    private final ImageModel bgTopData;
    /**
     * Package-visible because FretboardDrawable reads its Y at every draw.
     */
    final ImageModel bgCenterData;
    /**
     * Plays the labels of the current fingering when PlayClickListener fires.
     */
    final SoundScheduler chordPlayer;
    /**
     * Shared with ChordSelectListener, which delivers into it, and with AddClickListener, which
     * puts it into its request map; its listeners are reset at the start of buildStage.
     */
    final ChordBroadcaster chordListeners;
    private final ImageModel fretboardHeaderData;
    private final ImageModel fretboardTileData;
    private final ButtonModel noteBtnData;
    private final GroupModel fretboardData;
    /**
     * Holds the current fingering; the fretboard view is built on it, and the play and add
     * listeners read its labels and positions.
     */
    final ChordFingeringBuffer chordModel;
    private FontAsset robotoBoldFont;
    private FontAsset robotoFont;
    private TextureAsset headerAsset;
    private TextureAsset tileAsset;
    private ShapeTextureAsset circleAsset;
    /**
     * Set in buildStage and cleared in hide, which is why placeLogo checks it for null before
     * moving it.
     */
    private Button settingsButton;

    public ChordsFindScreen(GuitarGame game)
    {
        super(game, new GameViewport());

        // instrumentType comes from BaseScreen and is read only after the super call; its string
        // count is passed to the buffer here and to the fretboard style in buildStage.
        this.chordModel = new ChordFingeringBuffer(game.chordsStore, game.notesData.getChordTable(), this.instrumentType.getStringCount());
        this.chordPlayer = new SoundScheduler(game.lifecycleListener);
        this.chordListeners = new ChordBroadcaster();

        // Layout entries are looked up by name and cast to their model types, so an entry of a
        // different type throws ClassCastException here rather than later in buildStage.
        this.settingsBtnData = ((ButtonModel)this.layoutFile.getActor("settingsBtn"));
        this.noteBtnData = ((ButtonModel)this.layoutFile.getActor("noteBtn"));
        this.bgTopData = ((ImageModel)this.layoutFile.getActor("bgTop"));
        this.bgCenterData = ((ImageModel)this.layoutFile.getActor("bgCenter"));
        this.fretboardHeaderData = ((ImageModel)this.layoutFile.getActor("fretboardHeader"));
        this.fretboardTileData = ((ImageModel)this.layoutFile.getActor("fretboardTile"));
        this.fretboardData = ((GroupModel)this.layoutFile.getActor("fretboard"));
    }

    @Override
    protected final void collectAssets(List<Asset> assets)
    {
        // buildStage calls get() on these assets, so each one created here is also added to
        // assets.
        AssetManager assetManager = this.game.assetManager;
        // The background, tile and header textures take their file names from the layout models
        // under the chords_find folder; texture, atlas and shader are fields inherited from
        // BaseScreen.
        this.texture = new TextureAsset(assetManager, "chords_find/" + this.bgTopData.getSource());
        this.atlas = new AtlasAsset(assetManager, "chords_find/atlas");
        this.tileAsset = new TextureAsset(assetManager, "chords_find/" + this.fretboardTileData.getSource());
        this.headerAsset = new TextureAsset(assetManager, "chords_find/" + this.fretboardHeaderData.getSource());
        // A black circle of radius 128 is generated as a texture rather than loaded, and later
        // backs the add button's container.
        this.circleAsset = new ShapeTextureAsset(new Circle(0.0F, 0.0F, 128.0F), Color.BLACK);
        this.robotoFont = new FontAsset("roboto_32_df");
        this.robotoBoldFont = new FontAsset("roboto_bold_24_df");
        this.shader = new DistanceFieldShaderAsset("df_shader");
        assets.add(this.texture);
        assets.add(this.atlas);
        assets.add(this.tileAsset);
        assets.add(this.headerAsset);
        assets.add(this.circleAsset);
        assets.add(this.robotoFont);
        assets.add(this.robotoBoldFont);
        assets.add(this.shader);
    }

    @Override
    protected final void init()
    {
        super.init();
        // Sets the finder key in analytics; dispose removes the same key.
        AnalystBuilder.getInstance().add("settings_finder", true);
    }

    @Override
    protected final void buildStage(Stage stage)
    {
        // Clearing first keeps a rebuilt stage from leaving the previous label and add button
        // registered beside the new ones; without it each rebuild would add two more receivers.
        this.chordListeners.clearListeners();
        Button.ButtonStyle settingsButtonStyle = new Button.ButtonStyle();
        ButtonModel settingsButtonModel = this.settingsBtnData;
        settingsButtonStyle.up = new TextureRegionDrawable(this.atlas.findRegion(settingsButtonModel.getUp()));
        settingsButtonStyle.down = new TextureRegionDrawable(this.atlas.findRegion(settingsButtonModel.getDown()));
        Button settingsButton = new Button(settingsButtonStyle);
        settingsButton.setX(settingsButtonModel.getX());
        settingsButton.setY(settingsButtonModel.getY());
        settingsButton.addListener(new SettingsClickListener(this));
        this.settingsButton = settingsButton;
        // The "bg" group only supplies the overall minimum size given to the stacked background.
        GroupModel bgModel = (GroupModel)this.layoutFile.getActor("bg");
        float bgWidth = bgModel.getWidth();
        float bgHeight = bgModel.getHeight();
        AtlasRegion bgCenterRegion = this.atlas.findRegion(this.bgCenterData.getSource());
        TextureRegion topRegion = new TextureRegion(this.texture.get());
        // Flipped copy of the top background
        TextureRegion bottomRegion = new TextureRegion(topRegion);
        // Flipping on both axes turns the top image by 180 degrees, so one texture serves as both
        // the top and bottom edges.
        bottomRegion.flip(true, true);
        Drawable topDrawable = new TextureRegionDrawable(topRegion);
        Drawable bottomDrawable = new TextureRegionDrawable(bottomRegion);
        NinePatch bgCenterPatch = new NinePatch(bgCenterRegion, this.bgCenterData.getNinepatchLeft(), this.bgCenterData.getNinepatchRight(), this.bgCenterData.getNinepatchTop(), this.bgCenterData.getNinepatchBottom());
        // Wrapped in FretboardDrawable so the center nine-patch is drawn offset vertically by
        // bgCenterData's Y.
        Drawable bgCenterDrawable = new FretboardDrawable(this, bgCenterPatch);
        bgCenterDrawable.setMinWidth(this.bgCenterData.getWidth());
        bgCenterDrawable.setMinHeight(this.bgCenterData.getHeight());
        Drawable bgDrawable = new DrawableStack(bgCenterDrawable, topDrawable, bottomDrawable);
        // The stack gets the whole background's size as its minimum, which the Image uses as its
        // preferred size.
        bgDrawable.setMinWidth(bgWidth);
        bgDrawable.setMinHeight(bgHeight);
        Image bgImage = new Image(bgDrawable);
        ImageModel dotModel = (ImageModel)this.layoutFile.getActor("fretboardDot");
        ImageModel onModel = (ImageModel)this.layoutFile.getActor("fretboardOn");
        ImageModel crossModel = (ImageModel)this.layoutFile.getActor("fretboardCross");
        ImageModel crossBgModel = (ImageModel)this.layoutFile.getActor("fretboardCrossBg");
        TextureRegion headerRegion = new TextureRegion(this.headerAsset.get());
        TextureRegion tileRegion = new TextureRegion(this.tileAsset.get());
        AtlasRegion dotRegion = this.atlas.findRegion(dotModel.getSource());
        AtlasRegion onRegion = this.atlas.findRegion(onModel.getSource());
        AtlasRegion crossRegion = this.atlas.findRegion(crossModel.getSource());
        AtlasRegion crossBgRegion = this.atlas.findRegion(crossBgModel.getSource());
        NinePatch crossBgPatch = new NinePatch(crossBgRegion, crossBgModel.getNinepatchLeft(), crossBgModel.getNinepatchRight(), crossBgModel.getNinepatchTop(), crossBgModel.getNinepatchBottom());
        Drawable crossBgDrawable = new NinePatchDrawable(crossBgPatch);
        crossBgDrawable.setMinWidth(crossBgModel.getWidth());
        crossBgDrawable.setMinHeight(crossBgModel.getHeight());
        FretboardStyle fretboardStyle = new FretboardStyle();
        // Header, tile and dot regions make up the unpressed board; pressed positions use the on
        // region and highlighted ones the cross region.
        fretboardStyle.upDrawable = new SegmentedDrawable(
                headerRegion,
                tileRegion,
                dotRegion);
        fretboardStyle.downDrawable = new TextureRegionDrawable(onRegion);
        fretboardStyle.highlightDrawable = new TextureRegionDrawable(crossRegion);
        fretboardStyle.textStyle = this.shader.getShader();
        // Styled for 14 frets and as many strings as the instrument has, matching the string count
        // given to chordModel in the constructor.
        fretboardStyle.fretCount = 14;
        fretboardStyle.font = this.robotoBoldFont.getFont();
        fretboardStyle.color = Color.WHITE;
        fretboardStyle.stringCount = this.instrumentType.getStringCount();
        fretboardStyle.background = crossBgDrawable;
        float centerOffset = this.viewport.getCenterOffset();
        FretboardView fretboard = new FretboardView(fretboardStyle, this.chordModel);
        fretboard.setName(this.fretboardData.getName());
        fretboard.setPosition(this.fretboardData.getX(), this.fretboardData.getY());
        // The minimum X subtracts the board's width, the center offset and the cross background's
        // width from the screen width. For example, a screen width of 1280, a board width of 2000,
        // an offset of 0 and a cross width of 80 give -800. The maximum X is the center offset.
        fretboard.setMinPosition(getScreenWidth() - fretboard.getWidth() - centerOffset - crossBgModel.getWidth(), fretboard.getY());
        fretboard.setMaxPosition(centerOffset, fretboard.getY());
        // The board starts by animating to its minimum position; restoreState may later animate it
        // to a saved position.
        fretboard.animateTo(fretboard.getMinPosition().x, fretboard.getMinPosition().y);
        // Selections go to ChordSelectListener, and fret changes go to the shared
        // MuteListenerHolder, which only logs one analytics event.
        fretboard.setChordListener(new ChordSelectListener(this));
        fretboard.setFretListener(MuteListenerHolder.getInstance());
        ImageModel nameLabelModel = (ImageModel)this.layoutFile.getActor("nameLabel");
        AtlasRegion nameLabelRegion = this.atlas.findRegion(nameLabelModel.getSource());
        NinePatch nameLabelPatch = new NinePatch(nameLabelRegion, nameLabelModel.getNinepatchLeft(), nameLabelModel.getNinepatchRight(), nameLabelModel.getNinepatchTop(), nameLabelModel.getNinepatchBottom());
        BannerStyle labelStyle = new BannerStyle();
        labelStyle.upDrawable = new NinePatchDrawable(nameLabelPatch);
        labelStyle.font = this.robotoFont.getFont();
        labelStyle.color = Color.WHITE;
        labelStyle.textStyle = this.shader.getShader();
        ChordLabel chordLabel = new ChordLabel(labelStyle);
        chordLabel.setAlignment(nameLabelModel.getAlign());
        chordLabel.setX(nameLabelModel.getX());
        chordLabel.setY(nameLabelModel.getY());
        ButtonModel playButtonModel = (ButtonModel)this.layoutFile.getActor("playBtn");
        Button.ButtonStyle playButtonStyle = new Button.ButtonStyle();
        playButtonStyle.up = new TextureRegionDrawable(this.atlas.findRegion(playButtonModel.getUp()));
        playButtonStyle.down = new TextureRegionDrawable(this.atlas.findRegion(playButtonModel.getDown()));
        Button playButton = new Button(playButtonStyle);
        playButton.setX(playButtonModel.getX());
        playButton.setY(playButtonModel.getY());
        playButton.addListener(new PlayClickListener(this));
        ButtonModel addButtonModel = (ButtonModel)this.layoutFile.getActor("addBtn");
        AddButtonStyle addButtonStyle = new AddButtonStyle();
        addButtonStyle.up = new TextureRegionDrawable(this.atlas.findRegion(addButtonModel.getUp()));
        addButtonStyle.font = this.robotoFont.getFont();
        addButtonStyle.listenerStyle = this.shader.getShader();
        addButtonStyle.fontColor = Color.WHITE;
        AddButton addButton = new AddButton(addButtonStyle);
        addButton.addListener(new AddClickListener(this, addButton));
        // The add button sits in a ListItemContainer drawn with the generated circle texture, and
        // the container takes the button's width.
        ListItemContainer addContainer = new ListItemContainer<>(addButton, new TextureRegion(this.circleAsset.getTexture()));
        addContainer.setX(addButtonModel.getX());
        addContainer.setY(addButtonModel.getY());
        addContainer.setWidth(addButton.getWidth());
        ButtonModel noteButtonModel = this.noteBtnData;
        Button.ButtonStyle noteButtonStyle = new Button.ButtonStyle();
        noteButtonStyle.up = new TextureRegionDrawable(this.atlas.findRegion(noteButtonModel.getUp()));
        noteButtonStyle.checked = new TextureRegionDrawable(this.atlas.findRegion(noteButtonModel.getChecked()));
        Button noteButton = new Button(noteButtonStyle);
        noteButton.setName(noteButtonModel.getName());
        noteButton.setX(noteButtonModel.getX());
        noteButton.setY(noteButtonModel.getY());
        noteButton.addListener(new ChordCheckListener(this, noteButton, fretboard));
        stage.addActor(bgImage);
        stage.addActor(fretboard);
        stage.addActor(this.settingsButton);
        stage.addActor(playButton);
        stage.addActor(noteButton);
        stage.addActor(chordLabel);
        stage.addActor(addContainer);
        // The container's item and the chord label are registered in that order, so both receive
        // every chord delivered by ChordSelectListener, including the null sent on clear.
        this.chordListeners.addListener((ResultCallback)addContainer.getItem());
        this.chordListeners.addListener(chordLabel);
        // Pushes the buffer's current positions to the new view, so a rebuilt stage shows the
        // fingering kept in chordModel.
        fretboard.setFrets(this.chordModel.getPositions());
        // FretboardChangeListener plays a sound for each visible Badge whose change event reaches
        // the fretboard.
        fretboard.addListener(new FretboardChangeListener(this));
        setActorsVisible(false, new Actor[] { this.settingsButton, playButton, noteButton });
    }

    @Override
    protected final void saveState(ValueMap state)
    {
        // Actors are found by the names given to them in buildStage; the instanceof checks write
        // nothing for an actor that is missing or of another type.
        Actor actor = findActor2(this.noteBtnData.getName());
        if ((actor instanceof Button)) {
            state.putBoolean("note_checked", ((Button)actor).isChecked());
        }
        actor = findActor2(this.fretboardData.getName());
        if ((actor instanceof FretboardGroup))
        {
            // The keys "fretboard_x" and "fretboard_y" are the ones restoreState passes to
            // animateTo.
            state.putFloat("fretboard_x", ((FretboardGroup)actor).getCurrentPosition().x);
            state.putFloat("fretboard_y", ((FretboardGroup)actor).getCurrentPosition().y);
        }
    }

    @Override
    public final void hide()
    {
        super.hide();
        // Dropping the reference makes placeLogo skip the button until buildStage sets it again.
        this.settingsButton = null;
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        // Removes the analytics key that init added.
        AnalystBuilder.getInstance().remove("settings_finder");
    }

    @Override
    protected final void restoreState(ValueMap state)
    {
        // Mirrors saveState: the note toggle is set back, and the fretboard animates to the saved
        // coordinates.
        Object actor = findActor2(this.noteBtnData.getName());
        if ((actor instanceof Button)) {
            ((Button)actor).setChecked(state.getBoolean("note_checked"));
        }
        actor = (FretboardGroup)findActor2(this.fretboardData.getName());
        ((FretboardGroup)actor).animateTo(state.getFloat("fretboard_x"), state.getFloat("fretboard_y"));
    }

    @Override
    protected final void placeLogo(int x, int y)
    {
        super.placeLogo(x, y);
        // If neither Align.left nor Align.right is set, the button moves only when layoutFlags equals its layout
        // alignment exactly, shifted down by y. Otherwise it is shifted right by x
        // and passed to setActorsVisible with false.
        if (((this.layoutFlags & Align.left) == 0) && ((this.layoutFlags & Align.right) == 0))
        {
            if ((this.settingsButton != null) && (this.layoutFlags == this.settingsBtnData.getAlign())) {
                // For example, a layout Y of 700 with y = 40 puts the button at 660.
                this.settingsButton.setY(this.settingsBtnData.getY() - y);
            }
        }
        else if (this.settingsButton != null)
        {
            // For example, a layout X of 16 with x = 20 puts the button at 36.
            this.settingsButton.setX(x + this.settingsBtnData.getX());
            setActorsVisible(false, new Actor[] { this.settingsButton });
        }
    }

    @Override
    public final ScreenType screenType()
    {
        return ScreenType.CHORDS_FIND;
    }

    @Override
    protected final boolean onBackPressed()
    {
        // Logs the exit, asks the router to go back, and returns true to mark the press as
        // handled; SettingsClickListener routes its clicks here as well.
        AnalystBuilder.getInstance().add("finder_exit");
        this.game.screenRouter.goBack();
        return true;
    }
}
