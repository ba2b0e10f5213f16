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

/**
 * Screen for placing fingers on a fretboard, then showing, playing and adding the matching chord.
 */
public final class ChordsFindScreen extends BaseScreen
{
    private final ButtonModel settingsBtnData;
    private final ImageModel bgTopData;
    final ImageModel bgCenterData;
    final SoundScheduler chordPlayer;
    final ChordBroadcaster chordListeners;
    private final ImageModel fretboardHeaderData;
    private final ImageModel fretboardTileData;
    private final ButtonModel noteBtnData;
    private final GroupModel fretboardData;
    final ChordFingeringBuffer chordModel;
    private FontAsset robotoBoldFont;
    private FontAsset robotoFont;
    private TextureAsset headerAsset;
    private TextureAsset tileAsset;
    private ShapeTextureAsset circleAsset;
    private Button settingsButton;

    public ChordsFindScreen(GuitarGame paramGuitarGame)
    {
        super(paramGuitarGame, new GameViewport());

        // The buffer is sized by the instrument's string count, the same count the fretboard style
        // and AddClickListener use.
        this.chordModel = new ChordFingeringBuffer(paramGuitarGame.chordsStore, paramGuitarGame.notesData.getChordTable(), this.instrumentType.getStringCount());
        this.chordPlayer = new SoundScheduler(paramGuitarGame.lifecycleListener);
        this.chordListeners = new ChordBroadcaster();

        // A missing layout key leaves the field null until first use; an entry of another model
        // type fails the cast right here.
        this.settingsBtnData = ((ButtonModel)this.layoutFile.getActor("settingsBtn"));
        this.noteBtnData = ((ButtonModel)this.layoutFile.getActor("noteBtn"));
        this.bgTopData = ((ImageModel)this.layoutFile.getActor("bgTop"));
        this.bgCenterData = ((ImageModel)this.layoutFile.getActor("bgCenter"));
        this.fretboardHeaderData = ((ImageModel)this.layoutFile.getActor("fretboardHeader"));
        this.fretboardTileData = ((ImageModel)this.layoutFile.getActor("fretboardTile"));
        this.fretboardData = ((GroupModel)this.layoutFile.getActor("fretboard"));
    }

    @Override
    protected final void collectAssets(List<Asset> paramList)
    {
        // buildStage calls get() on these assets, so each one created here is also added to
        // paramList.
        AssetManager localAssetManager = ((GuitarGame)this.game).assetManager;
        this.texture = new TextureAsset(localAssetManager, "chords_find/" + this.bgTopData.getSource());
        this.atlas = new AtlasAsset(localAssetManager, "chords_find/atlas");
        this.tileAsset = new TextureAsset(localAssetManager, "chords_find/" + this.fretboardTileData.getSource());
        this.headerAsset = new TextureAsset(localAssetManager, "chords_find/" + this.fretboardHeaderData.getSource());
        // This black circle becomes the texture that ListItemContainer pairs with the add button.
        this.circleAsset = new ShapeTextureAsset(new Circle(0.0F, 0.0F, 128.0F), Color.BLACK);
        this.robotoFont = new FontAsset("roboto_32_df");
        this.robotoBoldFont = new FontAsset("roboto_bold_24_df");
        this.shader = new DistanceFieldShaderAsset("df_shader");
        paramList.add(this.texture);
        paramList.add(this.atlas);
        paramList.add(this.tileAsset);
        paramList.add(this.headerAsset);
        paramList.add(this.circleAsset);
        paramList.add(this.robotoFont);
        paramList.add(this.robotoBoldFont);
        paramList.add(this.shader);
    }

    @Override
    protected final void init()
    {
        super.init();
        AnalystBuilder.getInstance().add("settings_finder", true);
    }

    @Override
    protected final void buildStage(Stage paramStage)
    {
        // Clearing first stops listeners from an earlier build receiving chords after a rebuild;
        // the label and the add item are re-added near the end.
        this.chordListeners.clearListeners();
        Button.ButtonStyle localButtonStyle1 = new Button.ButtonStyle();
        ButtonModel localButtonModel1 = this.settingsBtnData;
        localButtonStyle1.up = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel1.getUp()));
        localButtonStyle1.down = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel1.getDown()));
        Button localButton1 = new Button(localButtonStyle1);
        localButton1.setX(localButtonModel1.getX());
        localButton1.setY(localButtonModel1.getY());
        localButton1.addListener(new SettingsClickListener(this));
        this.settingsButton = localButton1;
        GroupModel localGroupModel = (GroupModel)this.layoutFile.getActor("bg");
        float f1 = localGroupModel.getWidth();
        float f2 = localGroupModel.getHeight();
        AtlasRegion localAtlasRegion1 = this.atlas.findRegion(this.bgCenterData.getSource());
        TextureRegion localTextureRegion1 = new TextureRegion(this.texture.get());
        // Flipped copy of the top background
        TextureRegion localTextureRegion2 = new TextureRegion(localTextureRegion1);
        // Flipping both axes turns the copy 180 degrees, so one texture yields two drawables for
        // the stack.
        localTextureRegion2.flip(true, true);
        Drawable localDrawable2 = new TextureRegionDrawable(localTextureRegion1);
        Drawable localDrawable3 = new TextureRegionDrawable(localTextureRegion2);
        NinePatch localNinePatch = new NinePatch(localAtlasRegion1, this.bgCenterData.getNinepatchLeft(), this.bgCenterData.getNinepatchRight(), this.bgCenterData.getNinepatchTop(), this.bgCenterData.getNinepatchBottom());
        // The centre nine-patch is wrapped so that it draws shifted up by bgCenterData's y.
        Drawable localDrawable1 = new FretboardDrawable(this, localNinePatch);
        localDrawable1.setMinWidth(this.bgCenterData.getWidth());
        localDrawable1.setMinHeight(this.bgCenterData.getHeight());
        Drawable localDrawable4 = new DrawableStack(localDrawable1, localDrawable2, localDrawable3);
        // The stack's minimum size comes from the "bg" group, so the Image covers the whole
        // background layout.
        localDrawable4.setMinWidth(f1);
        localDrawable4.setMinHeight(f2);
        Image localImage = new Image(localDrawable4);
        ImageModel localImageModel1 = (ImageModel)this.layoutFile.getActor("fretboardDot");
        ImageModel localImageModel2 = (ImageModel)this.layoutFile.getActor("fretboardOn");
        ImageModel localImageModel3 = (ImageModel)this.layoutFile.getActor("fretboardCross");
        ImageModel localImageModel4 = (ImageModel)this.layoutFile.getActor("fretboardCrossBg");
        TextureRegion localTextureRegion3 = new TextureRegion(this.headerAsset.get());
        TextureRegion localTextureRegion4 = new TextureRegion(this.tileAsset.get());
        AtlasRegion localAtlasRegion2 = this.atlas.findRegion(localImageModel1.getSource());
        AtlasRegion localAtlasRegion3 = this.atlas.findRegion(localImageModel2.getSource());
        AtlasRegion localAtlasRegion4 = this.atlas.findRegion(localImageModel3.getSource());
        AtlasRegion localAtlasRegion5 = this.atlas.findRegion(localImageModel4.getSource());
        NinePatch localNinePatch1 = new NinePatch(localAtlasRegion5, localImageModel4.getNinepatchLeft(), localImageModel4.getNinepatchRight(), localImageModel4.getNinepatchTop(), localImageModel4.getNinepatchBottom());
        Drawable localDrawable5 = new NinePatchDrawable(localNinePatch1);
        localDrawable5.setMinWidth(localImageModel4.getWidth());
        localDrawable5.setMinHeight(localImageModel4.getHeight());
        FretboardStyle localFretboardStyle = new FretboardStyle();
        localFretboardStyle.upDrawable = new SegmentedDrawable(
                localTextureRegion3,
                localTextureRegion4,
                localAtlasRegion2);
        localFretboardStyle.downDrawable = new TextureRegionDrawable(localAtlasRegion3);
        localFretboardStyle.highlightDrawable = new TextureRegionDrawable(localAtlasRegion4);
        localFretboardStyle.textStyle = this.shader.getShader();
        // Fixed at 14 frets, whatever the layout says.
        localFretboardStyle.fretCount = 14;
        localFretboardStyle.font = this.robotoBoldFont.getFont();
        localFretboardStyle.color = Color.WHITE;
        localFretboardStyle.stringCount = this.instrumentType.getStringCount();
        localFretboardStyle.background = localDrawable5;
        float f3 = this.viewport.getCenterOffset();
        FretboardView localFretboardView = new FretboardView(localFretboardStyle, this.chordModel);
        localFretboardView.setName(this.fretboardData.getName());
        localFretboardView.setPosition(this.fretboardData.getX(), this.fretboardData.getY());
        // The lowest scroll x puts the fretboard's right edge the centre offset plus the cross
        // background width inside the screen. Screen 1280, width 2000, offset 40, cross 60: 1280 -
        // 2000 - 40 - 60 = -820. The highest x is the offset (40).
        localFretboardView.setMinPosition(getScreenWidth() - localFretboardView.getWidth() - f3 - localImageModel4.getWidth(), localFretboardView.getY());
        localFretboardView.setMaxPosition(f3, localFretboardView.getY());
        // Starts by animating to the lowest x; restoreState can later send it to a saved spot
        // instead.
        localFretboardView.animateTo(localFretboardView.getMinPosition().x, localFretboardView.getMinPosition().y);
        localFretboardView.setChordListener(new ChordSelectListener(this));
        localFretboardView.setFretListener(MuteListenerHolder.getInstance());
        ImageModel localImageModel5 = (ImageModel)this.layoutFile.getActor("nameLabel");
        AtlasRegion localAtlasRegion6 = this.atlas.findRegion(localImageModel5.getSource());
        NinePatch localNinePatch2 = new NinePatch(localAtlasRegion6, localImageModel5.getNinepatchLeft(), localImageModel5.getNinepatchRight(), localImageModel5.getNinepatchTop(), localImageModel5.getNinepatchBottom());
        new Button.ButtonStyle().up = new NinePatchDrawable(localNinePatch2);
        BannerStyle localBannerStyle = new BannerStyle();
        localBannerStyle.upDrawable = new NinePatchDrawable(localNinePatch2);
        localBannerStyle.font = this.robotoFont.getFont();
        localBannerStyle.color = Color.WHITE;
        localBannerStyle.textStyle = this.shader.getShader();
        ChordLabel localChordLabel = new ChordLabel(localBannerStyle);
        localChordLabel.setAlignment(localImageModel5.getAlign());
        localChordLabel.setX(localImageModel5.getX());
        localChordLabel.setY(localImageModel5.getY());
        ButtonModel localButtonModel2 = (ButtonModel)this.layoutFile.getActor("playBtn");
        Button.ButtonStyle localButtonStyle2 = new Button.ButtonStyle();
        localButtonStyle2.up = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel2.getUp()));
        localButtonStyle2.down = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel2.getDown()));
        Button localButton2 = new Button(localButtonStyle2);
        localButton2.setX(localButtonModel2.getX());
        localButton2.setY(localButtonModel2.getY());
        localButton2.addListener(new PlayClickListener(this));
        ButtonModel localButtonModel3 = (ButtonModel)this.layoutFile.getActor("addBtn");
        AddButtonStyle localAddButtonStyle = new AddButtonStyle();
        localAddButtonStyle.up = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel3.getUp()));
        localAddButtonStyle.font = this.robotoFont.getFont();
        localAddButtonStyle.listenerStyle = this.shader.getShader();
        localAddButtonStyle.fontColor = Color.WHITE;
        AddButton localAddButton = new AddButton(localAddButtonStyle);
        localAddButton.addListener(new AddClickListener(this, localAddButton));
        // Wraps the add button with the circle texture; the container takes the button's width.
        ListItemContainer localListItemContainer = new ListItemContainer<>(localAddButton, new TextureRegion(this.circleAsset.getTexture()));
        localListItemContainer.setX(localButtonModel3.getX());
        localListItemContainer.setY(localButtonModel3.getY());
        localListItemContainer.setWidth(localAddButton.getWidth());
        ButtonModel localButtonModel4 = this.noteBtnData;
        Button.ButtonStyle localButtonStyle3 = new Button.ButtonStyle();
        localButtonStyle3.up = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel4.getUp()));
        localButtonStyle3.checked = new TextureRegionDrawable(this.atlas.findRegion(localButtonModel4.getChecked()));
        Button localButton3 = new Button(localButtonStyle3);
        localButton3.setName(localButtonModel4.getName());
        localButton3.setX(localButtonModel4.getX());
        localButton3.setY(localButtonModel4.getY());
        localButton3.addListener(new ChordCheckListener(this, localButton3, localFretboardView));
        paramStage.addActor(localImage);
        paramStage.addActor(localFretboardView);
        paramStage.addActor(this.settingsButton);
        paramStage.addActor(localButton2);
        paramStage.addActor(localButton3);
        paramStage.addActor(localChordLabel);
        paramStage.addActor(localListItemContainer);
        // A raw-type cast, so the item is only checked at runtime; if it does not implement
        // ResultCallback, this throws ClassCastException.
        this.chordListeners.addListener((ResultCallback)localListItemContainer.getItem());
        this.chordListeners.addListener(localChordLabel);
        // chordModel is created once in the constructor and outlives each stage, so a rebuild
        // shows the fingering placed earlier.
        localFretboardView.setFrets(this.chordModel.getPositions());
        localFretboardView.addListener(new FretboardChangeListener(this));
        // Only these three buttons are passed here; the fretboard, label and add item are not.
        setActorsVisible(false, new Actor[] { this.settingsButton, localButton2, localButton3 });
    }

    @Override
    protected final void saveState(ValueMap paramValueMap)
    {
        // Keys written here must match the ones restoreState reads. A missing actor or one of
        // another type writes nothing.
        Actor localActor = findActor2(this.noteBtnData.getName());
        if ((localActor instanceof Button)) {
            paramValueMap.putBoolean("note_checked", ((Button)localActor).isChecked());
        }
        localActor = findActor2(this.fretboardData.getName());
        if ((localActor instanceof FretboardGroup))
        {
            // Saves the position from getCurrentPosition; restoreState animates back to it.
            paramValueMap.putFloat("fretboard_x", ((FretboardGroup)localActor).getCurrentPosition().x);
            paramValueMap.putFloat("fretboard_y", ((FretboardGroup)localActor).getCurrentPosition().y);
        }
    }

    @Override
    public final void hide()
    {
        super.hide();
        // Nulled so that placeLogo, which checks for null, leaves alone a button from a stage no
        // longer shown.
        this.settingsButton = null;
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        // Removes the flag that init added, so init and dispose must stay paired.
        AnalystBuilder.getInstance().remove("settings_finder");
    }

    @Override
    protected final void restoreState(ValueMap paramValueMap)
    {
        Object localObject = findActor2(this.noteBtnData.getName());
        if ((localObject instanceof Button)) {
            ((Button)localObject).setChecked(paramValueMap.getBoolean("note_checked"));
        }
        localObject = (FretboardGroup)findActor2(this.fretboardData.getName());
        ((FretboardGroup)localObject).animateTo(paramValueMap.getFloat("fretboard_x"), paramValueMap.getFloat("fretboard_y"));
    }

    @Override
    protected final void placeLogo(int paramInt1, int paramInt2)
    {
        super.placeLogo(paramInt1, paramInt2);
        // If neither 0x8 nor 0x10 is set, the button moves only when layoutFlags equals its layout
        // alignment exactly, shifted down by paramInt2. Otherwise it is shifted right by paramInt1
        // and passed to setActorsVisible with false.
        if (((this.layoutFlags & Align.left) == 0) && ((this.layoutFlags & Align.right) == 0))
        {
            if ((this.settingsButton != null) && (this.layoutFlags == this.settingsBtnData.getAlign())) {
                this.settingsButton.setY(this.settingsBtnData.getY() - paramInt2);
            }
        }
        else if (this.settingsButton != null)
        {
            this.settingsButton.setX(paramInt1 + this.settingsBtnData.getX());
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
        AnalystBuilder.getInstance().add("finder_exit");
        ((GuitarGame)this.game).screenRouter.goBack();
        // Returning true marks the back press as handled. The settings button also comes through
        // here.
        return true;
    }
}
