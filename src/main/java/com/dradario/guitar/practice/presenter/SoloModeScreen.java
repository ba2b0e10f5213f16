/*
 * Builds and runs the solo practice screen: a sideways-scrolling fretboard with one holder per
 * guitar string, a play button with a shimmer effect, settings and skip buttons, a song list
 * dialog, a sliding start message, a restart menu and an optional scroll bar. The constructor
 * reads layout models from layoutFile and mirrors the alignment for handedness. collectAssets
 * turns those models into texture, font and shader assets, and buildStage turns the loaded assets
 * into actors, so buildStage needs the assets from collectAssets to be loaded first. The SoloView
 * methods mostly show, hide, fade or move those actors. User input goes to controller through
 * click listeners and through the multi-touch listener that activateInput adds.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.dradario.bundle.ModelActors;
import com.dradario.bundle.Resolver;
import com.dradario.bundle.StageBinder;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.AtlasAsset;
import com.dradario.core.asset.managed.TextureAsset;
import com.dradario.core.asset.resource.DistanceFieldShaderAsset;
import com.dradario.core.asset.resource.FontAsset;
import com.dradario.core.asset.resource.ShaderAsset;
import com.dradario.core.asset.resource.ShapeTextureAsset;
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
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.chords.NoteGuitar;
import com.dradario.guitar.di.factory.ScreenModule;
import com.dradario.guitar.fretboard.SoloStringHolder;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.fretboard.model.SoloStringModel;
import com.dradario.guitar.screen.GameViewport;
import com.dradario.guitar.ui.dialog.ListDialogStyle;
import com.dradario.guitar.screen2.BaseScreen;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.touch.multi.MultiTouchListener;
import com.dradario.guitar.scroll.ButtonPanel;
import com.dradario.guitar.scroll.ButtonPanelStyle;
import com.dradario.guitar.scroll.ChordCard;
import com.dradario.guitar.scroll.ChordFramePool;
import com.dradario.guitar.scroll.ChordFrameState;
import com.dradario.guitar.scroll.ChordFrameStyle;
import com.dradario.guitar.scroll.LabeledButton;
import com.dradario.guitar.scroll.PageScroller;
import com.dradario.guitar.scroll.PageScrollerConfig;
import com.dradario.guitar.scroll.ScrollBar;
import com.dradario.guitar.scroll.ScrollBarConfig;
import com.dradario.guitar.scroll.SegmentedDrawable;
import com.dradario.guitar.scroll.ShimmerImage;
import com.dradario.guitar.scroll.SlideMessage;
import com.dradario.guitar.scroll.SlideMessageStyle;
import com.dradario.guitar.scroll.SongCellStyle;
import com.dradario.guitar.scroll.SongListDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SoloModeScreen extends BaseScreen implements SoloView {

    /**
     * The three accent colors tint the unlock, play and learn backgrounds of song cells.
     * accentOrange is also passed to StageBinder as an ARGB8888 int. backgroundGray fills the
     * generated 2x2 texture that is stretched behind each song cell.
     */
    private static final Color accentOrange = Color.valueOf("#ff8f00");
    private static final Color accentLightBlue = Color.valueOf("#039be5");
    private static final Color accentBlue = Color.valueOf("#0288d1");
    private static final Color backgroundGray = Color.valueOf("#dfe9ef");


    // ASSETS
    private TextureAsset firstTileAsset;

    /**
     * Like the other fret tile assets, this stays null when its model has an empty source.
     * buildRegion then cuts the tile out of the background texture instead.
     */
    private TextureAsset lastTileAsset;

    /**
     * A generated 2x2 texture filled with backgroundGray. buildStage stretches it into a
     * nine-patch with zero borders to fill each song cell.
     */
    private Asset<Texture> whiteTexture;

    /**
     * The mask and the gradient (next field) are loaded from their raw model sources, with no
     * instrument prefix. They are the two textures ShimmerImage blends under distanceFieldShader.
     */
    private TextureAsset playMaskAsset;

    private TextureAsset playGradientAsset;

    private FontAsset robotoFont;
    private ShaderAsset distanceFieldShader;
    /**
     * Keyed by font name, so labels that share a font share one entry. Only the map's values are
     * queued for loading.
     */
    private Map<String, FontAsset> labelFonts;

    private Button settingsButton;
    private LabeledButton playButton;
    private Button skipButton;

    private ChordFramePool chordPool;
    private PageScroller fretBoard;
    private ScrollBar slider;
    private SongListDialog songDialog;
    private SlideMessage gameStartOverlay;
    private ButtonPanel restartMenu;
    private TextureAsset fretBodyAsset;
    private TextureAsset fretTileAsset;
    private TextureAsset fretTileDotAsset;
    /**
     * Checked for null in both collectAssets and buildStage. When it is null, no background
     * texture is loaded or drawn.
     */
    private ImageModel bg;

    /**
     * These models supply the tile source paths and, when a source is empty, the rectangle
     * buildRegion cuts from the background texture.
     */
    private ImageModel fretBodyRegion;
    private ImageModel fretTileRegion;
    private ImageModel fretTileDotRegion;
    private ImageModel fretTileFirstRegion;
    private ImageModel fretTileLastRegion;

    private ButtonModel settingsButtonData;
    private GroupModel playButtonData;
    private ImageModel skipButtonBg;
    private GroupModel songDialogData;
    private LabelModel dialogButtonsLabel;
    private LabelModel dialogHeaderLabel;
    private LabelModel playBtnLabel;
    private ImageModel playBtnMask;
    private ImageModel playBtnGradient;
    private LabelModel dialogItemLabel;
    private LabelModel skipBtnLabel;
    private LabelModel gameStartLabel;

    /**
     * Holds one entry per string, indexed from 0 to the string count minus 1. showText, showHint
     * and showScore pick the entry by the caller's string number.
     */
    private final SoloStringHolder[] fretStrings;

    /**
     * activateInput adds this listener to inputMultiplexer and onResume removes it. hideIntro adds
     * it back only if it is not already there.
     */
    private MultiTouchListener inputProcessor;

    /* package */ PracticeView controller;

    public SoloModeScreen(GuitarGame game) {
        super(game, new GameViewport());
        this.game.getSceneComponent().plus(new ScreenModule()).inject(this);

        int alignment;
        int layoutFlags = layoutData.getAlign();

        // Bits 8 and 0x10 swap roles for left-handed play and keep them for right-handed. Any
        // other flag value, including 0 or both bits set with 8 taking priority, passes through
        // unchanged. The result is written back so later reads of layoutData.getAlign() see the
        // swapped value.
        if ((layoutFlags & Align.left) != 0) {
            alignment = handedness == Handedness.RIGHT_HANDED ? 8 : 16;
        } else if ((layoutFlags & Align.right) != 0) {
            alignment = Handedness.RIGHT_HANDED == handedness ? 16 : 8;
        } else {
            alignment = layoutFlags;
        }

        // The alignment is written to both layoutData and viewport, so later positioning in
        // buildStage and placeLogo uses the swapped value.
        layoutData.setAlign(alignment);
        viewport.setAlignment(alignment);

        // Layout models are fetched once here. collectAssets reads their sources, and buildStage
        // reads their geometry.
        bg = (ImageModel) layoutFile.getActor("bg");

        // FRET BOARD
        fretBodyRegion = (ImageModel) layoutFile.getActor("fretBody");
        fretTileRegion = (ImageModel) layoutFile.getActor("fretTile");
        fretTileDotRegion = (ImageModel) layoutFile.getActor("fretTileDot");
        fretTileFirstRegion = (ImageModel) layoutFile.getActor("fretTileFirst");
        fretTileLastRegion = (ImageModel) layoutFile.getActor("fretTileLast");

        settingsButtonData = (ButtonModel) layoutFile.getActor("settingsBtn");
        playButtonData = (GroupModel) layoutFile.getActor("playBtn");
        skipButtonBg = (ImageModel) layoutFile.getActor("skipBtnBg");
        songDialogData = (GroupModel) layoutFile.getActor("songDialog");
        dialogButtonsLabel = (LabelModel) layoutFile.getActor("dialogButtonsLabel");
        dialogHeaderLabel = (LabelModel) layoutFile.getActor("dialogHeaderLabel");
        playBtnLabel = (LabelModel) layoutFile.getActor("playBtnLabel");
        playBtnMask = (ImageModel) layoutFile.getActor("playBtnMask");
        playBtnGradient = (ImageModel) layoutFile.getActor("playBtnGradient");
        dialogItemLabel = (LabelModel) layoutFile.getActor("dialogItemLabel");
        skipBtnLabel = (LabelModel) layoutFile.getActor("skipBtnLabel");
        gameStartLabel = (LabelModel) layoutFile.getActor("gameStartLabel");

        GroupModel strings = (GroupModel) layoutFile.getActor("strings");
        ActorModel firstString = layoutFile.getActor("string");
        // This list is indexed by string number, so it needs at least as many entries as the
        // instrument has strings. Otherwise get throws IndexOutOfBoundsException.
        List<NoteGuitar> notesSet = ((GuitarGame) this.game).notesData.getFingerList();
        int numStrings = instrumentType.getStringCount();
        float offsetY = firstString.getHeight();
        float offsetX = firstString.getX();
        // Centers the block of strings vertically inside the "strings" group. With group y 100,
        // height 300, 6 strings and spacing 40: (300 - 5 * 40) * .5 = 50, so yPos is 150 and the
        // strings sit at y 150 to 350.
        float yPos = strings.getY() + (strings.getHeight() - (numStrings - 1) * offsetY) * .5f;
        fretStrings = new SoloStringHolder[numStrings];
        for (int i = 0; i < numStrings; i++) {
            final SoloStringModel model = new SoloStringModel();
            model.index = i;
            model.position = new Vector2(offsetX, i * offsetY + yPos);
            // Each string row spans the full screen width and is one spacing tall.
            model.size = new Vector2(getScreenWidth(), offsetY);
            model.notes = notesSet.get(i);

            SoloStringHolder stringHolder = new SoloStringHolder(model);
            stringHolder.setTarget(((GuitarGame) this.game).lifecycleListener);
            fretStrings[i] = stringHolder;
        }

        // The listener is created with controller and viewport. Its fretboard can only be set in
        // activateInput, because fretBoard is first built in buildStage.
        inputProcessor = new MultiTouchListener(controller, viewport);
    }

    @Override
    protected final void collectAssets(List<Asset> assets) {

        // The source is appended with no separator, so tile sources must carry their own leading
        // path separator. For example, "mode_solo/" + name + "/body.png".
        String assetsPrefix = "mode_solo/" + instrumentType.getName();
        final AssetManager assetManager = game.assetManager;

        // The map is created fresh on every call, so fonts from an earlier call are not kept.
        this.labelFonts = new HashMap<>();

        // atlas and shader are inherited fields; they are assigned here and used throughout
        // buildStage.
        atlas = new AtlasAsset(assetManager, "mode_solo/atlas");
        shader = new DistanceFieldShaderAsset("df_shader");
        robotoFont = new FontAsset("roboto_36_df");
        // The vertex stage passes the color and texture coordinates through. The fragment stage
        // samples u_texture, samples u_texture1 at coordinates shifted sideways by offsetX, and
        // blends the two by the alpha of u_mask. Mask alpha 0 gives the first texture and 1 gives
        // the second. The result is multiplied by the vertex color. buildStage hands this shader
        // to ShimmerImage together with the gradient and mask textures.
        distanceFieldShader = new DistanceFieldShaderAsset("",
                "" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_color;\n" +
                        "attribute vec2 a_texCoord0;\n" +
                        "uniform mat4 u_projTrans;\n" +
                        " \n" +
                        "varying vec4 vColor;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "void main() {\n" +
                        "\tvColor = a_color;\n" +
                        "\tvTexCoord = a_texCoord0;\n" +
                        "\tgl_Position =  u_projTrans * a_position;\n" +
                        "}",
                "#ifdef GL_ES\n" +
                        "#define LOWP lowp\n" +
                        "precision mediump float;\n" +
                        "#else\n" +
                        "#define LOWP \n" +
                        "#endif\n" +
                        "varying LOWP vec4 vColor;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform sampler2D u_texture1;\n" +
                        "uniform sampler2D u_mask;\n" +
                        "uniform float offsetX;\n" +
                        "void main(void) {\n" +
                        "\t//sample the colour from the first texture\n" +
                        "\tvec4 texColor0 = texture2D(u_texture, vTexCoord);\n" +
                        "\n" +
                        "vec2 maskMoveCoord = vTexCoord;\n" +
                        "maskMoveCoord.x = vTexCoord.x + offsetX;\n" +
                        "\t//sample the colour from the second texture\n" +
                        "\tvec4 texColor1 = texture2D(u_texture1, maskMoveCoord);\n" +
                        "\n" +
                        "\t//get the mask; we will only use the alpha channel\n" +
                        "\tfloat mask = texture2D(u_mask, vTexCoord).a;\n" +
                        "\n" +
                        "\t//interpolate the colours based on the mask\n" +
                        "\tgl_FragColor = vColor * mix(texColor0, texColor1, mask);\n" +
                        "}");
        playMaskAsset = new TextureAsset(assetManager, playBtnMask.getSource());
        playGradientAsset = new TextureAsset(assetManager, playBtnGradient.getSource());

            // Fill in assets
            if (!StringUtils.isEmpty(fretBodyRegion.getSource())) {
                fretBodyAsset = new TextureAsset(assetManager, assetsPrefix + fretBodyRegion.getSource());
                assets.add(fretBodyAsset);
            }
            if (!StringUtils.isEmpty(fretTileRegion.getSource())) {
                fretTileAsset = new TextureAsset(assetManager, assetsPrefix + fretTileRegion.getSource());
                assets.add(fretTileAsset);
            }
            if (!StringUtils.isEmpty(fretTileDotRegion.getSource())) {
                fretTileDotAsset = new TextureAsset(assetManager, assetsPrefix + fretTileDotRegion.getSource());
                assets.add(fretTileDotAsset);
            }
            if (!StringUtils.isEmpty(fretTileFirstRegion.getSource())) {
                firstTileAsset = new TextureAsset(assetManager, assetsPrefix + fretTileFirstRegion.getSource());
                assets.add(firstTileAsset);
            }
            if (!StringUtils.isEmpty(fretTileLastRegion.getSource())) {
                lastTileAsset = new TextureAsset(assetManager, assetsPrefix + fretTileLastRegion.getSource());
                assets.add(lastTileAsset);
            }
            whiteTexture = new ShapeTextureAsset(new Rectangle(0,0,2,2), backgroundGray);
            assets.add(whiteTexture);
            // The background texture goes into the inherited texture field. buildStage reads it
            // for the background image, and buildRegion reads it as the fallback source for tiles.
            if (bg != null) {
                texture = new TextureAsset(assetManager, assetsPrefix + bg.getSource());
                assets.add(texture);
            }

        // Fill in assets
        assets.add(atlas);
        assets.add(shader);
        assets.add(robotoFont);
        assets.add(distanceFieldShader);
        assets.add(playMaskAsset);
        assets.add(playGradientAsset);

        // When two labels name the same font, the later put replaces the earlier entry, so each
        // distinct font name is loaded once.
        labelFonts.put(dialogButtonsLabel.getFontName(), new FontAsset(dialogButtonsLabel.getFontName()));
        labelFonts.put(playBtnLabel.getFontName(), new FontAsset(playBtnLabel.getFontName()));
        labelFonts.put(dialogItemLabel.getFontName(), new FontAsset(dialogItemLabel.getFontName()));
        labelFonts.put(dialogHeaderLabel.getFontName(), new FontAsset(dialogHeaderLabel.getFontName()));
        labelFonts.put(skipBtnLabel.getFontName(), new FontAsset(skipBtnLabel.getFontName()));
        labelFonts.put(gameStartLabel.getFontName(), new FontAsset(gameStartLabel.getFontName()));

        assets.addAll(labelFonts.values());
    }

    @Override
    protected final void buildStage(Stage stage) {
        // The background region is flipped horizontally for any handedness other than
        // RIGHT_HANDED, so the scene mirrors for the other hand.
        if (bg != null) {
            TextureRegion region = new TextureRegion(texture.get());
            if (handedness != Handedness.RIGHT_HANDED) {
                region.flip(true, false);
            }
            Image bgImage = new Image(region);
            bgImage.setSize(bg.getWidth(), bg.getHeight());
            stage.addActor(bgImage);
        }

        SoloStringHolder[] stringModels = this.fretStrings;
        boolean isRightHand = Handedness.RIGHT_HANDED == handedness;

        // add strings & fret steps
        ActorModel fretPane = layoutFile.getActor("fretBoard");

        // buildRegion flips each region unless isRightHand is true, which matches the background
        // mirroring above.
        TextureRegion bodyTileRegion = buildRegion(fretBodyAsset, fretBodyRegion, isRightHand);
        TextureRegion firstTileRegion = buildRegion(lastTileAsset, fretTileLastRegion, isRightHand);
        TextureRegion lastTileRegion = buildRegion(firstTileAsset, fretTileFirstRegion, isRightHand);
        TextureRegion stepTileRegion = buildRegion(fretTileAsset, fretTileRegion, isRightHand);
        TextureRegion dotTileRegion = buildRegion(fretTileDotAsset, fretTileDotRegion, isRightHand);

        TextureRegionDrawable fretBody = new TextureRegionDrawable(bodyTileRegion);
        SegmentedDrawable segmentedDrawable =
                new SegmentedDrawable(firstTileRegion, lastTileRegion, stepTileRegion, dotTileRegion);
        // When the "fretBoard" model is hidden, both the segmented fret drawing and scrolling are
        // turned off.
        segmentedDrawable.setEnabled(fretPane.isVisible());

        PageScrollerConfig fretPaneConfig = new PageScrollerConfig();
        fretPaneConfig.frontDrawable = fretBody;
        fretPaneConfig.backDrawable = segmentedDrawable;
        // The pane has 11 pages. Its spacing equals the string count, and it runs reversed for
        // right-handed play.
        fretPaneConfig.pageCount = 11;
        fretPaneConfig.spacing = instrumentType.getStringCount();
        fretPaneConfig.reversed = isRightHand;
        final PageScroller practicePane = new PageScroller(stringModels, fretPaneConfig);
        practicePane.setScrollEnabled(fretPane.isVisible());

        final Image frontImageRef = practicePane.getFrontImage();
        Image backImageRef = practicePane.getBackImage();
        float minX;
        float maxX;
        float posY;
        // Scroll bounds depend on hand. For example, right-handed with screen width 1136, front
        // width 200, back width 2000 and right margin 0: minX = 936 and maxX = -864. Scrolling
        // then runs from -864 to 200, and the pane starts at -864.
        if (isRightHand) {
            minX = getScreenWidth() - frontImageRef.getWidth() - viewport.getRightMargin();
            maxX = getScreenWidth() - backImageRef.getWidth() - viewport.getRightMargin();
            posY = backImageRef.getY();
            practicePane.setMinPos(maxX, posY);
            practicePane.setMaxPos(frontImageRef.getWidth(), posY);
        } else {
            minX = getScreenWidth() - frontImageRef.getWidth() - viewport.getLeftMargin();
            maxX = getScreenWidth() - backImageRef.getWidth() - frontImageRef.getWidth();
            posY = backImageRef.getY();
            practicePane.setMinPos(maxX, posY);
            practicePane.setMaxPos(viewport.getLeftMargin(), posY);
        }
        // The free width beside the front image is stored here. The slider later centers itself
        // inside it.
        practicePane.setExtraWidth(minX);
        practicePane.scrollTo(maxX, posY);
        this.fretBoard = practicePane;

        // add settings button
        ButtonModel buttonData = settingsButtonData;
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        // Up and down images are looked up in the atlas by the region names in the model. A click
        // goes through onBackPressed, so controller gets the first chance to handle it.
        buttonStyle.up = DrawableFactory.toDrawable(atlas.findRegion(buttonData.getUp()));
        buttonStyle.down = DrawableFactory.toDrawable(atlas.findRegion(buttonData.getDown()));
        Button menuButton = new Button(buttonStyle);
        ModelActors.addClickListener(menuButton, actor -> onBackPressed());
        menuButton.setX(buttonData.getX());
        menuButton.setY(buttonData.getY());
        settingsButton = menuButton;

        // add play button
        GroupModel playButtonData = this.playButtonData;
        ImageModel upBg = (ImageModel) layoutFile.getActor("playBtnUp");
        ImageModel downBg = (ImageModel) layoutFile.getActor("playBtnDown");
        Button.ButtonStyle style = new Button.ButtonStyle();
        // The play button's content is a ShimmerImage drawn with the custom mask shader. Its label
        // is a distance-field "Play" in white. A click calls controller.onPause.
        style.up = DrawableFactory.findNinePatchDrawable(upBg, atlas.get());
        style.down = DrawableFactory.findNinePatchDrawable(downBg, atlas.get());
        LabeledButton play = new LabeledButton(style);
        ModelActors.addClickListener(play, actor -> controller.onPause());
        play.setX(playButtonData.getX());
        play.setY(playButtonData.getY());
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
        labelStyle.font = labelFonts.get(playBtnLabel.getFontName()).getFont();
        labelStyle.fontColor = Color.WHITE;
        play.setContent(new ShimmerImage(playGradientAsset.get(),
                playMaskAsset.get(), distanceFieldShader.getShader()));
        DistanceFieldLabel label = new DistanceFieldLabel("Play", labelStyle);
        label.setShader(shader.getShader());
        play.setLabel(label);
        playButton = play;

        // add skip button
        ImageModel imageModel = skipButtonBg;
        DistanceFieldLabelStyle skipStyle = new DistanceFieldLabelStyle();
        skipStyle.font = labelFonts.get(skipBtnLabel.getFontName()).getFont();
        // The label color is parsed from the model's color string.
        skipStyle.fontColor = Color.valueOf(skipBtnLabel.getColor());
        label = new DistanceFieldLabel("Skip", skipStyle);
        label.setShader(shader.getShader());

        // A click calls controller.onRetry. The skip button is not added to the stage here;
        // showPause adds it and showResults removes it.
        Button skipBtn = new Button(DrawableFactory.findNinePatchDrawable(imageModel, atlas.get()));
        ModelActors.addClickListener(skipBtn, actor -> controller.onRetry());
        skipBtn.setPosition(imageModel.getX(), imageModel.getY());
        skipBtn.add(label);
        skipButton = skipBtn;

        // build HIGHLIGHTS
        SceneLoader layoutFile = this.layoutFile;
        TextureAtlas highlightAtlas = this.atlas.get();
        ImageModel hlA = (ImageModel) layoutFile.getActor("hlA");
        ImageModel hlB = (ImageModel) layoutFile.getActor("hlB");
        ImageModel hlC = (ImageModel) layoutFile.getActor("hlC");
        ImageModel hlD = (ImageModel) layoutFile.getActor("hlD");
        ImageModel hlE = (ImageModel) layoutFile.getActor("hlE");
        ImageModel hlF = (ImageModel) layoutFile.getActor("hlF");
        ImageModel hlG = (ImageModel) layoutFile.getActor("hlG");

        // Seven highlight frames are built: A to F from their own models, and frameOther from the
        // hlG model. The ChordFramePool uses this style for every card it hands out.
        ChordFrameStyle frameStyle = new ChordFrameStyle();
        frameStyle.frameA = new TextureRegionDrawable(highlightAtlas.findRegion(hlA.getSource()));
        frameStyle.frameB = new TextureRegionDrawable(highlightAtlas.findRegion(hlB.getSource()));
        frameStyle.frameC = new TextureRegionDrawable(highlightAtlas.findRegion(hlC.getSource()));
        frameStyle.frameD = new TextureRegionDrawable(highlightAtlas.findRegion(hlD.getSource()));
        frameStyle.frameE = new TextureRegionDrawable(highlightAtlas.findRegion(hlE.getSource()));
        frameStyle.frameF = new TextureRegionDrawable(highlightAtlas.findRegion(hlF.getSource()));
        frameStyle.frameOther = new TextureRegionDrawable(highlightAtlas.findRegion(hlG.getSource()));
        frameStyle.labelFormat = shader.getShader();
        frameStyle.font = robotoFont.getFont();

        this.chordPool = new ChordFramePool(frameStyle);

        // add song dialog
        GroupModel dialogData = songDialogData;
        ActorModel songItem = layoutFile.getActor("dialogItem");
        ImageModel header = (ImageModel) layoutFile.getActor("dialogHeader");
        ImageModel dialogBackground = (ImageModel) layoutFile.getActor("dialogListBg");
        ImageModel unlockBg = (ImageModel) layoutFile.getActor("dialogImageUnlock");
        ImageModel unlockIcon = (ImageModel) layoutFile.getActor("dialogIconUnlock");
        ImageModel learnBg = (ImageModel) layoutFile.getActor("dialogImageLearn");
        ImageModel playBg = (ImageModel) layoutFile.getActor("dialogImagePlay");
        ImageModel separatorImage = (ImageModel) layoutFile.getActor("dialogImageSeparator");
        ImageModel closeBtn = (ImageModel) layoutFile.getActor("dialogCloseBtn");

        TextureAtlas dialogAtlas = this.atlas.get();
        SongCellStyle cellStyle = new SongCellStyle();
        // Each song row is as tall as the "dialogItem" model, and the stretched white background
        // uses the same height.
        cellStyle.spacing = songItem.getHeight();
        cellStyle.labelFont = labelFonts.get(dialogItemLabel.getFontName()).getFont();
        cellStyle.buttonFont = labelFonts.get(dialogButtonsLabel.getFontName()).getFont();
        cellStyle.textStyle = shader.getShader();
        cellStyle.labelColor = Color.BLACK;
        cellStyle.buttonColor = Color.WHITE;
        cellStyle.unlockBackground = DrawableFactory.findTintedNinePatchDrawable(unlockBg, dialogAtlas, accentOrange);
        cellStyle.playBackground = DrawableFactory.findTintedNinePatchDrawable(playBg, dialogAtlas, accentLightBlue);
        cellStyle.learnBackground = DrawableFactory.findTintedNinePatchDrawable(learnBg, dialogAtlas, accentBlue);
        cellStyle.lockIcon = DrawableFactory.findDrawable(unlockIcon, dialogAtlas);
        cellStyle.placeholder =
                DrawableFactory.createSpecNinePatchDrawable(dialogAtlas.findRegion(separatorImage.getSource()), separatorImage);
        // All four borders are zero, so the gray texture simply stretches to the dialog width
        // times the item height.
        cellStyle.background = DrawableFactory.textureNinePatch(this.whiteTexture.get(),
                0, 0, 0, 0, (int) dialogData.getWidth(), (int) songItem.getHeight());
        cellStyle.labelOffset = new Vector2(songItem.getPaddingLeft(), 0);
        cellStyle.buttonOffset = new Vector2(songItem.getPaddingRight(), 0);
        cellStyle.textStyle = shader.getShader();

        Vector2 size = ScreenUtils.getScreenSize();
        // Screen aspect divides the size ratio, so widths divided by this grow on wider
        // screens. With a 1136x640 world on a 2:1 screen, scale is about 0.89 and a 300-wide header
        // becomes about 338 wide.
        float scale = GuitarGame.worldWidth / GuitarGame.worldHeight / (size.x * 1f / size.y * 1f);
        // After the handedness swap, a set left bit selects the negated right margin; otherwise
        // the left margin is used. Adding this to (screen - width) and halving shifts the center
        // by half a margin. For example: (1136 - 600 + 40) * .5 = 288.
        float offset = (layoutData.getAlign() & Align.left) != 0
                ? -viewport.getRightMargin()
                : viewport.getLeftMargin();

        ListDialogStyle dialogStyle = new ListDialogStyle();
        dialogStyle.titleFont = labelFonts.get(dialogHeaderLabel.getFontName()).getFont();
        dialogStyle.titleStyle = shader.getShader();
        dialogStyle.titleColor = Color.WHITE;
        // Only the widths are divided by scale, so the dialog widens on screens wider than the
        // world aspect while heights stay fixed.
        dialogStyle.headerSize = new Vector2(header.getWidth() / scale, header.getHeight());
        dialogStyle.listSize = new Vector2(dialogData.getWidth() / scale, dialogData.getHeight() - header.getHeight());
        dialogStyle.headerBackground = DrawableFactory.findNinePatchDrawable(header, dialogAtlas);
        dialogStyle.background = DrawableFactory.findNinePatchDrawable(dialogBackground, dialogAtlas);
        dialogStyle.closeButton = DrawableFactory.findDrawable(closeBtn, dialogAtlas);
        dialogStyle.closeButtonX = closeBtn.getX();
        dialogStyle.titleText = "Try To Repeat";
        SongListDialog songDialog = new SongListDialog(dialogStyle, cellStyle);
        songDialog.setItemListener(controller);
        songDialog.setCloseListener(actor -> controller.onContinue());
        // The hidden and shown positions share the same x and differ only in y. Hidden puts the
        // dialog fully below the bottom edge; shown centers it vertically.
        songDialog.setHiddenPosition((getScreenWidth() - songDialog.getWidth() + offset) * .5f,
                -songDialog.getHeight());
        songDialog.setShownPosition((getScreenWidth() - songDialog.getWidth() + offset) * .5f,
                (getScreenHeight() - songDialog.getHeight()) * .5f);
        this.songDialog = songDialog;

        // add start game message
        ImageModel startGameBg = (ImageModel) layoutFile.getActor("gameStartImage");
        SlideMessageStyle startGameStyle = new SlideMessageStyle();
        startGameStyle.background = DrawableFactory.findNinePatchDrawable(startGameBg, atlas.get());
        startGameStyle.font = labelFonts.get(gameStartLabel.getFontName()).getFont();
        startGameStyle.fontColor = Color.WHITE;
        startGameStyle.labelFormat = shader.getShader();
        // The same margin offset as above widens the start overlay past the screen width by the
        // margin on that side.
        offset = (layoutData.getAlign() & Align.left) != 0
                ? -viewport.getRightMargin()
                : viewport.getLeftMargin();
        SlideMessage slideMessage = new SlideMessage(startGameStyle);
        slideMessage.setSize(offset + getScreenWidth(), getScreenHeight());
        gameStartOverlay = slideMessage;

        // add restart menu
        ButtonPanelStyle panelStyle = new ButtonPanelStyle();
        // The restart menu is not added to the stage here. onDispose adds it with a fade-in, and
        // clearScreen fades it out and removes it.
        panelStyle.background = DrawableFactory.toDrawable(atlas.findRegion("krug"));
        panelStyle.font = robotoFont.getFont();
        panelStyle.fontColor = Color.WHITE;
        panelStyle.labelFormat = shader.getShader();
        size = ScreenUtils.getScreenSize();
        scale = GuitarGame.worldWidth / GuitarGame.worldHeight / (size.x * 1f / size.y * 1f);
        offset = (layoutData.getAlign() & Align.left) != 0
                ? -viewport.getRightMargin()
                : viewport.getLeftMargin();
        ButtonPanel buttonPanel = new ButtonPanel(panelStyle);
        // Padding is scaled like the dialog widths. With scale about 0.89, 14 / 0.89 is about
        // 15.7.
        buttonPanel.setPadding(14f / scale);
        buttonPanel.addButton("Restart", actor -> controller.onResume());
        buttonPanel.addButton("Tracklist", actor -> controller.onShowTrackList());
        buttonPanel.addButton("Finish", actor -> controller.onFinish());
        buttonPanel.setPosition((offset + getScreenWidth() - buttonPanel.getWidth()) * .5f,
                (getScreenHeight() - buttonPanel.getHeight()) * .5f);
        restartMenu = buttonPanel;

        // add front-end
        stage.addActor(fretBoard);

        // The scroll bar is built only when the layout has a "slider" actor. For ELECTRIC the
        // track region name gets "_electro", for DISTORTION it gets "_distortion", and other types
        // use the plain name.
        if (layoutFile.getActor("slider") != null) {
            isRightHand = Handedness.RIGHT_HANDED == handedness;
            ImageModel barBaseModel = (ImageModel) layoutFile.getActor("sliderBg");
            ImageModel barThumbModel = (ImageModel) layoutFile.getActor("sliderKnob");
            String barName = barBaseModel.getSource();

            if (GuitarType.ELECTRIC == instrumentType) {
                barName += "_electro";
            } else if (GuitarType.DISTORTION == instrumentType) {
                barName += "_distortion";
            }

            TextureRegion regionTrayInactive = atlas.findRegion(barName);
            AtlasRegion regionTrayActive = atlas.findRegion(barThumbModel.getSource());

            ScrollBarConfig scrollBarConfig = new ScrollBarConfig();
            scrollBarConfig.trackDrawable = DrawableFactory.toDrawable(regionTrayInactive);
            scrollBarConfig.thumbDrawable = DrawableFactory.toDrawable(regionTrayActive);
            scrollBarConfig.reversed = isRightHand;
            final ScrollBar slider = new ScrollBar(scrollBarConfig);
            // Centers the slider inside the fretboard's free width. For example, with extraWidth
            // 936 and slider width 400, offset is 268. A right-handed slider then starts after the
            // front image, and a left-handed one starts after the left margin.
            offset = .5f * (fretBoard.getExtraWidth() - slider.getWidth());
            slider.setPosition(isRightHand
                    ? fretBoard.getFrontImage().getWidth() + offset
                    : viewport.getLeftMargin() + offset, 0);
            // The thumb starts at the max end when right-handed and at the min end otherwise. In
            // the left-handed case the track region is also mirrored.
            if (isRightHand) {
                slider.dragThumb(slider.getMaxPos().x, slider.getMaxPos().y);
            } else {
                slider.dragThumb(slider.getMinPos().x, slider.getMinPos().y);
                regionTrayInactive.flip(true, false);
            }
            this.slider = slider;
            // Links the slider to the fretboard. setOffset later pushes fretboard offsets back to
            // it through syncToPager.
            slider.setPager(fretBoard);
            stage.addActor(slider);
        }

        // add buttons

        stage.addActor(settingsButton);
        stage.addActor(play);

        // True when handedness is LEFT_HANDED; the three buttons are made visible or hidden from
        // that value.
        isRightHand = Handedness.LEFT_HANDED == handedness;
        setActorsVisible(isRightHand, settingsButton);
        setActorsVisible(isRightHand, this.playButton);
        setActorsVisible(isRightHand, skipButton);


    }

    @Override
    public final void activateInput() {
        // The fretboard is handed to the listener before the listener joins the multiplexer. The
        // view is attached to controller last, once input is in place.
        super.activateInput();
        inputProcessor.setFretboard(fretBoard);
        inputMultiplexer.addProcessor(inputProcessor);
        controller.attachView(this);
    }

    @Override
    protected final void onEnter() {
        super.onEnter();
        // controller.onStart runs after the base class has finished its own entry work.
        controller.onStart();
    }

    @Override
    public final void pause() {
        // Detaches the view from controller before the base class pauses.
        controller.detachView();
        super.pause();
    }

    @Override
    public final void hide() {
        super.hide();
        // After this, settingsButton is null. placeLogo checks for that and skips the button.
        settingsButton = null;
    }

    @Override
    protected final boolean onBackPressed() {
        // controller gets the first chance at the back event, and the router navigates back only
        // when controller declines it. The method returns true in every case, so the event is
        // always consumed.
        if (!controller.onBackPressed()) {
            game.screenRouter.back();
        }
        return true;
    }

    @Override
    protected final void placeLogo(int align, int offset) {
        super.placeLogo(align, offset);

        boolean isRightHand = Handedness.LEFT_HANDED == handedness;
        boolean alignLeft = (layoutFlags & Align.left) != 0;
        boolean alignRight = (layoutFlags & Align.right) != 0;

        // With a left or right alignment bit set, the buttons shift horizontally by align and
        // their visibility is refreshed. Otherwise they shift vertically by offset, as the branch
        // below shows.
        if (alignLeft || alignRight) {
            if (settingsButton != null) {
                // The x position is rebuilt from the model each time rather than added to the
                // current x, so repeated calls do not accumulate.
                settingsButton.setX(align + settingsButtonData.getX());
                setActorsVisible(isRightHand, settingsButton);
            }
            if (playButton != null) {
                playButton.setX(align + playButtonData.getX());
                setActorsVisible(isRightHand, playButton);
            }

            // When handedness is LEFT_HANDED, align is subtracted from the margin offset,
            // otherwise it is added. With a right margin of 20, align 30 and bit 8 set, a
            // left-handed layout gives -20 - 30 = -50.
            float offsetX = (layoutData.getAlign() & Align.left) != 0
                    ? -viewport.getRightMargin() - (isRightHand ? (align) : (-align))
                    : viewport.getLeftMargin() - (isRightHand ? (align) : (-align));
            // Shown y comes straight from the dialog model in this branch, not from centering.
            if (songDialog != null) {
                songDialog.setHiddenPosition((getScreenWidth() - songDialog.getWidth() + offsetX) * .5f,
                        -songDialog.getHeight());
                songDialog.setShownPosition((getScreenWidth() - songDialog.getWidth() + offsetX) * .5f,
                        songDialogData.getY());
            }
            if (gameStartOverlay != null) {
                // The overlay is widened by the combined margin-and-align offset.
                gameStartOverlay.setSize(getScreenWidth() + offsetX, getScreenHeight());
            }
            if (restartMenu != null) {
                // restartMenu is placed at half the widened width and half the screen height.
                restartMenu.setPosition((getScreenWidth() + offsetX) * .5f, getScreenHeight() * .5f);
            }
        } else {
            if (settingsButton != null) {
                // The vertical shift subtracts offset from each model y. For example, model y 40
                // with offset 20 puts the button at 20.
                settingsButton.setY(settingsButtonData.getY() - offset);
            }
            if (playButton != null) {
                playButton.setY(this.playButtonData.getY() - offset);
            }
            if (skipButton != null) {
                skipButton.setY(this.skipButtonBg.getY() - offset);
            }
            float offsetX = (layoutData.getAlign() & Align.left) != 0
                    ? -viewport.getRightMargin()
                    : viewport.getLeftMargin();
            if (songDialog != null) {
                songDialog.setHiddenPosition((getScreenWidth() - songDialog.getWidth() + offsetX) * .5f,
                        -songDialog.getHeight());
                // The shown position is recentered vertically with offset taken off. For example,
                // screen height 640, dialog height 400 and offset 20 give (640 - 400 - 20) * .5 =
                // 110.
                songDialog.setShownPosition((getScreenWidth() - songDialog.getWidth() + offsetX) * .5f,
                        (getScreenHeight() - songDialog.getHeight() - offset) * .5f);
            }
        }
    }

    @Override
    public final ScreenType screenType() {
        return ScreenType.SOLO_MODE;
    }

    /**
     * With an asset, the whole texture becomes the region. Without one, the model's x, y, width
     * and height, truncated to ints, cut a rectangle from the background texture. The region is
     * flipped horizontally unless horizontalFlip is true. A new region is made on every call, so
     * flips never build up.
     */
    private TextureRegion buildRegion(TextureAsset tileTexture, ActorModel tile, boolean horizontalFlip) {
        TextureRegion tileRegion;
        if (tileTexture != null) {
            tileRegion = new TextureRegion(tileTexture.get());
        } else {
            tileRegion = new TextureRegion(texture.get(), (int) tile.getX(), (int) tile.getY(),
                    (int) tile.getWidth(), (int) tile.getHeight());
        }
        if (!horizontalFlip) {
            tileRegion.flip(true, false);
        }
        return tileRegion;
    }

    @Override
    public final void showNotes(List<LessonItem> notes) {
        // Shows the song dialog on this stage, filled with the given items.
        songDialog.show(stage, notes);
    }

    @Override
    public final void onShow() {
        // Hides the song dialog, passing null to hide.
        songDialog.hide(null);
    }

    @Override
    public final void bindStageToPlatform() {
        // Binding happens only when platform2 is a Resolver. The accent color is passed packed as
        // an ARGB8888 int.
        if (game.platform2 instanceof Resolver)
            StageBinder.instance.bind(stage, Color.argb8888(accentOrange), (Resolver) game.platform2, controller);
    }

    @Override
    public final boolean isPlaying() {
        // Returns only whether platform2 is a Resolver, the same check bindStageToPlatform makes.
        return game.platform2 instanceof Resolver;
    }

    @Override
    public final void showSong(LessonItem data) {
        songDialog.addItem(data);
    }

    @Override
    public final void onDispose() {
        final ButtonPanel menu = this.restartMenu;
        final Stage stage = this.stage;
        // Actions are cleared first, so a fade-out from clearScreen that is still running cannot
        // remove the menu after it has been re-added. The menu then fades in from alpha 0 to 1
        // over 0.12 seconds.
        menu.clearActions();
        stage.addActor(menu);
        menu.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, .12f)));
    }

    @Override
    public final void clearScreen() {
        final ButtonPanel menu = this.restartMenu;
        menu.clearActions();
        // The menu fades to alpha 0 over 0.12 seconds and then removes itself from the stage.
        menu.addAction(Actions.sequence(Actions.alpha(0, .12f), Actions.removeActor()));
    }

    @Override
    public final void showPause() {
        // If the button is already on the stage, scene2d's addActor removes it from its parent
        // before adding it again, so repeated calls do not create duplicates.
        stage.addActor(skipButton);
    }

    @Override
    public final void showResults() {
        skipButton.remove();
    }

    @Override
    public final void postRunnable(Runnable task) {
        // Touch is turned back on right away. The fade to full opacity takes 0.12 seconds, and the
        // task, if one is given, runs only after the fade.
        playButton.setTouchable(Touchable.enabled);
        Action runAction = Actions.alpha(1f, .12f);
        playButton.addAction(task != null
                ? Actions.sequence(runAction, Actions.run(task))
                : runAction);
    }

    @Override
    public final void hideResults() {
        // Touch is turned off immediately, so the button ignores taps while it fades out.
        playButton.setTouchable(Touchable.disabled);
        playButton.addAction(Actions.alpha(0, .12f));
    }

    @Override
    public final void showText(String label, int string, int fret) {
        // A pooled card is placed on the holder for the given string. The string must be from 0 to
        // the string count minus 1, or the array lookup throws. This call uses FLASH; showHint
        // uses SHOWN and showScore uses DIMMED.
        final ChordCard item = (ChordCard) chordPool.obtain();
        fretBoard.layoutItem(item, label, fretStrings[string], fret, ChordFrameState.FLASH);
    }

    @Override
    public final void setTitle(String name) {
        // Returns the pooled cards that match this name to the pool.
        chordPool.releaseByName(name);
    }

    @Override
    public final void showLoading() {
        // Returns every pooled card to the pool.
        chordPool.releaseAll();
    }

    @Override
    public final void showHint(String label, int string, int fret) {
        final ChordCard item = (ChordCard) chordPool.obtain();
        fretBoard.layoutItem(item, label, fretStrings[string], fret, ChordFrameState.SHOWN);
    }

    @Override
    public final void showScore(String label, int string, int fret) {
        final ChordCard item = (ChordCard) chordPool.obtain();
        fretBoard.layoutItem(item, label, fretStrings[string], fret, ChordFrameState.DIMMED);

    }

    @Override
    public final void setLabel(String label) {
        // Shows the text on the full-width start overlay.
        gameStartOverlay.show(label, stage);
    }

    @Override
    public final float getProgress() {
        // Progress is read from the song dialog's vertical scroll, and setVolume below writes the
        // same value.
        return songDialog.getScrollY();
    }

    @Override
    public final void setVolume(float value) {
        songDialog.setScrollY(value);
    }

    @Override
    public final boolean isPaused() {
        // Reports pause as whether the song dialog is shown.
        return songDialog.isShown();
    }

    @Override
    public final void hideHelp() {
        // Restores full opacity and touch to the settings and play buttons. showIntro does the
        // reverse, dimming them to half opacity with touch turned off.
        settingsButton.setTouchable(Touchable.enabled);
        settingsButton.addAction(Actions.alpha(1f, .12f));
        playButton.setTouchable(Touchable.enabled);
        playButton.addAction(Actions.alpha(1, .12f));
    }

    @Override
    public final void showIntro() {
        settingsButton.setTouchable(Touchable.disabled);
        settingsButton.addAction(Actions.alpha(.5f, .12f));
        playButton.setTouchable(Touchable.disabled);
        playButton.addAction(Actions.alpha(.5f, .12f));
    }

    @Override
    public final void setSpeed(float time) {
        final Stage stage = this.stage;
        // Stage.addAction adds to the root, so clearing the root's actions first cancels any
        // earlier show-delay-hide sequence. For example, time 2 runs ShowResultsTask now and
        // HideResultsTask 2 seconds later.
        stage.getRoot().clearActions();
        stage.addAction(Actions.sequence(
                Actions.run(ShowResultsTask.create(this)),
                Actions.delay(time),
                Actions.run(HideResultsTask.create(this))));
    }

    @Override
    public final Vector2 getStringPosition(int string) {
        // Asks the fretboard for the snap target of the given string.
        return fretBoard.getSnapTarget(string);
    }

    @Override
    public final void setOffset(float x, float y) {
        if (slider != null) {
            // Without a scroll bar in the layout, offsets are ignored.
            slider.syncToPager(x, y);
        }
    }

    @Override
    public final void onResume() {
        inputMultiplexer.removeProcessor(inputProcessor);
    }

    @Override
    public final void hideIntro() {
        // contains is called with identity comparison, so the same listener is never added twice.
        if (!inputMultiplexer.getProcessors().contains(inputProcessor, false)) {
            inputMultiplexer.addProcessor(inputProcessor);
        }
    }

    @Override
    public final void onPause() {
        LabeledButton play = this.playButton;
        // Clearing actions and resetting scale first stops earlier pulses from stacking. The
        // button then pulses forever, growing from 1 to 1.2 over 0.8 seconds and shrinking back
        // over 0.8 seconds.
        play.clearActions();
        play.setScale(1f);
        play.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .8f), Actions.scaleTo(1, 1, .8f))));
    }

    @Override
    public final void resetProgress() {
        playButton.show();
    }

    @Override
    public final void finish() {
        playButton.hide();
        LabeledButton play = this.playButton;
        // Stops the endless pulse started by onPause and returns the button to normal size.
        play.clearActions();
        play.setScale(1f);
    }
}
