/*
 * A list row for a ChordGameSong. onValueSet reads the song's lock and download state and builds
 * the row's children: one right-aligned action button, either a star rating with a high score or a
 * hidden progress indicator, an optional badge, and a title that is cut with an ellipsis so it
 * ends before the right-side elements. Positions come from the row size and from leftOffset and
 * rightOffset as they stand when onValueSet runs, so later offset changes do not move existing
 * children. The click listeners read the listener and locked state back through getItemListener
 * and checkLocked. showProgress, setProgress and hideProgress drive the download indicator; dim
 * and undim fade the play button and switch touch off and on.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.bundle.Consumer;
import com.dradario.bundle.ModelActors;
import com.dradario.bundle.SongActionListener;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.presenter.StarRating;
import com.dradario.guitar.fretboard2.ButtonClickHandler;
import com.dradario.guitar.fretboard2.ProgressRing;
import com.dradario.guitar.ui.dialog.ItemStyle;
import com.dradario.guitar.ui.dialog.ListItem;
import com.dradario.guitar.ui.dialog.ListWidget;
import com.dradario.guitar.ui.dialog.ProgressIndicator;
import com.dradario.guitar.ui.dialog.RatingStars;

public final class SongListItem extends ListItem<ChordGameSong> {
    private final ListItemStyle itemStyle;
    private final SongActionListener itemListener;
    private final Vector2 leftOffset;
    private final Vector2 rightOffset;
    private ProgressIndicator songProgress;
    private Actor playButton;
    private Actor lockButton;
    private Actor unlockButton;
    /**
     * Shared instance passed to LabelTexts' static getters, which ignore it.
     */
    public static final LabelTexts labels;

    /**
     * Gives the click listeners access to the inherited isLocked result.
     */
    public static final boolean checkLocked(SongListItem item) {
        return item.isLocked();
    }

    @Override
    public final void onValueSet(ChordGameSong item) {
        ChordGameSong it = (ChordGameSong)item;
        // Becomes the x where the title area must end. Each branch sets it to the left edge of the
        // leftmost element on the right side of the row.
        float titleRight = 0.0F;
        Actor badge;
        // A bundle-locked song gets only the lock button and the "Bundle Song" badge, with no
        // stars, no progress indicator and no New badge.
        if(it.isLockedByBundle()) {
            DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
            labelStyle.font = this.itemStyle.subtitleFont;
            labelStyle.fontColor = this.itemStyle.subtitleColor;
            DistanceFieldLabel label = new DistanceFieldLabel((CharSequence)LabelTexts.getLockText(labels), (Label.LabelStyle)labelStyle);
            label.setShader(this.itemStyle.textFormatter);
            Button.ButtonStyle style = new Button.ButtonStyle();
            style.up = this.itemStyle.disabledDrawable;
            Button button = new Button(style);
            Image icon = new Image(this.itemStyle.separatorDrawable);
            // Right-aligns the button and centres it vertically, using its size before the icon
            // and label are added. Example: a row 600 wide and 80 high, rightOffset.x 20 and a
            // button 140x50 gives (440, 15).
            button.setPosition(this.getWidth() - this.rightOffset.x - button.getWidth(), this.getHeight() / 2.0F - button.getHeight() / 2.0F);
            button.add((Actor)icon);
            button.add((Actor)label).padLeft(12.0F);
            // A click on this lock button reaches PlayClickListener, which calls onSongClicked.
            ModelActors.addClickListener((Actor)button, (ButtonClickHandler)(new PlayClickListener(this)));
            this.lockButton = (Actor)button;
            this.addActor(this.lockButton);
            // The bundle badge uses lockDrawable as its background and freeColor for its text.
            badge = this.createBadge(this.itemStyle.lockDrawable, LabelTexts.getBundleText(labels), this.itemStyle.freeColor);
            titleRight = this.lockButton.getX();
        } else {
            if(it.isLockedByAds()) {
                DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
                labelStyle.font = this.itemStyle.subtitleFont;
                labelStyle.fontColor = this.itemStyle.subtitleColor;
                DistanceFieldLabel label = new DistanceFieldLabel((CharSequence)LabelTexts.getFreeUnlockText(labels), (Label.LabelStyle)labelStyle);
                label.setShader(this.itemStyle.textFormatter);
                Button.ButtonStyle style = new Button.ButtonStyle();
                style.up = this.itemStyle.downDrawable;
                Button button = new Button(style);
                Image icon = new Image(this.itemStyle.upDrawable);
                button.setPosition(this.getWidth() - this.rightOffset.x - button.getWidth(), this.getHeight() / 2.0F - button.getHeight() / 2.0F);
                button.add((Actor)icon);
                button.add((Actor)label).padLeft(12.0F);
                // A click on the free-unlock button reaches UnlockClickListener, which calls
                // onSongDismissed.
                ModelActors.addClickListener((Actor)button, (ButtonClickHandler)(new UnlockClickListener(this)));
                this.unlockButton = (Actor)button;
                this.addActor(this.unlockButton);
            } else {
                DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
                labelStyle.font = this.itemStyle.subtitleFont;
                labelStyle.fontColor = this.itemStyle.subtitleColor;
                DistanceFieldLabel label = new DistanceFieldLabel((CharSequence)LabelTexts.getPlayText(labels), (Label.LabelStyle)labelStyle);
                label.setShader(this.itemStyle.textFormatter);
                Button.ButtonStyle style = new Button.ButtonStyle();
                style.up = this.itemStyle.checkedDrawable;
                Button button = new Button(style);
                button.setPosition(this.getWidth() - this.rightOffset.x - button.getWidth(), this.getHeight() / 2.0F - button.getHeight() / 2.0F);
                button.add((Actor)label);
                // A click on the play button reaches BuyClickListener, which calls
                // onSongLongClicked.
                ModelActors.addClickListener((Actor)button, (ButtonClickHandler)(new BuyClickListener(this)));
                this.playButton = (Actor)button;
                this.addActor(this.playButton);
            }

            // Takes whichever button this branch just created, as the anchor for the score or the
            // progress indicator.
            Actor actor;
            if(it.isLockedByAds()) {
                actor = this.unlockButton;
            } else {
                actor = this.playButton;
            }

            // Downloaded songs show stars and a score; the rest get a hidden progress indicator
            // instead.
            if(it.isDownloaded()) {
                int highScore = it.getHighScore();
                int maxScore = it.getMaxScore();
                Group items = new Group();
                Vector2 starOffset = this.itemStyle.starOffset;
                Drawable star = this.itemStyle.starDrawable;
                Drawable starFilled = this.itemStyle.starFilledDrawable;
                Drawable starEmpty = this.itemStyle.starEmptyDrawable;
                RatingStars ratingStars = new RatingStars(star, starFilled, starEmpty, starOffset);
                // Each of the three stars is starOffset.x wide, so a 24x24 offset gives a 72x24
                // rating. Without an offset, the starDrawable's minimum size is used.
                if(starOffset != null) {
                    ratingStars.setSize(starOffset.x * 3.0F, starOffset.y);
                } else {
                    float starsWidth = this.itemStyle.starDrawable.getMinWidth() * 3.0F;
                    ratingStars.setSize(starsWidth, this.itemStyle.starDrawable.getMinHeight());
                }

                // The group is half the row's height and sits at y 0, so the stars and score fill
                // the lower half while the title is centred at 70% of the height.
                items.setHeight(this.getHeight() / 2.0F);
                // When both scores are 0, the stars are reset and no score label is added. Any
                // other pair, including a high score of 0 with a nonzero maximum, rates the stars
                // and shows "Highscore: " followed by the number.
                if(highScore == 0 && maxScore == 0) {
                    ratingStars.reset();
                } else {
                    ratingStars.setRating(StarRating.calculateStars(highScore, maxScore));
                    DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
                    labelStyle.font = this.itemStyle.subtitleFont;
                    labelStyle.fontColor = Color.BLACK;
                    DistanceFieldLabel highScoreLabel = new DistanceFieldLabel((CharSequence)(LabelTexts.getHighscoreText(labels) + highScore), (Label.LabelStyle)labelStyle);
                    highScoreLabel.setShader(this.itemStyle.textFormatter);
                    // The score label sits 15 px right of the stars and is centred vertically in
                    // the group.
                    highScoreLabel.setPosition(ratingStars.getWidth() + 15.0F, (items.getHeight() - highScoreLabel.getHeight()) / 2.0F);
                    items.addActor((Actor)highScoreLabel);
                }

                ratingStars.setPosition(0.0F, (items.getHeight() - ratingStars.getHeight()) / 2.0F);
                items.addActor((Actor)ratingStars);
                // Touch is off so that touches on the stars and the score are not taken by this
                // group.
                items.setTouchable(Touchable.disabled);
                Actor level = (Actor)items;
                level.setPosition(this.leftOffset.x, 0.0F);
                this.addActor(level);
                titleRight = actor.getX();
            } else {
                // The indicator is a square with sides half the button's height; a 50-high button
                // gives 25x25.
                float indicatorWidth = actor.getHeight() / 2.0F;
                float indicatorHeight = actor.getHeight() / 2.0F;
                Vector2 indicatorSize = new Vector2(indicatorWidth, indicatorHeight);
                ProgressRing pressEffect = this.itemStyle.pressEffect;
                ProgressIndicator progress = new ProgressIndicator(pressEffect, indicatorSize);
                progress.setProgress(0.0F);
                progress.setTouchable(Touchable.disabled);
                this.songProgress = progress;
                // The background fills the indicator and is inserted at index 0 so that it draws
                // behind the ring.
                Image background = new Image(this.itemStyle.playDrawable);
                background.setFillParent(true);
                ProgressIndicator indicator = this.songProgress;
                if(indicator != null) {
                    indicator.addActorAt(0, (Actor)background);
                }

                indicator = this.songProgress;
                if(indicator != null) {
                    // Places the indicator 10 px left of the button and centres it vertically.
                    // Example: a button at x 440 and an indicator 25 wide give x 405.
                    float progressX = actor.getX() - 10.0F - this.songProgress.getWidth();
                    float height = this.getHeight();
                    indicator.setPosition(progressX, (height - this.songProgress.getHeight()) / 2.0F);
                }

                indicator = this.songProgress;
                if(indicator != null) {
                    // The indicator starts hidden until showProgress is called.
                    indicator.setVisible(false);
                }

                this.addActor((Actor)this.songProgress);
                titleRight = this.songProgress.getX();
            }

            // The New badge uses newBadgeDrawable with lockedColor text.
            if(it.isNew()) {
                badge = this.createBadge(this.itemStyle.newBadgeDrawable, LabelTexts.getNewText(labels), this.itemStyle.lockedColor);
            } else {
                badge = null;
            }
        }

        // Reserves the badge width plus a 7 px gap. Example: titleRight 440 and a badge 60 wide
        // leave 373.
        if(badge != null) {
            titleRight -= badge.getWidth() + 7.0F;
        }

        String title = it.getTitle();
        // Example: a titleRight of 373 and leftOffset.x 20 allow a title 353 wide.
        float titleMaxWidth = titleRight - this.leftOffset.x;
        DistanceFieldLabelStyle titleStyle = new DistanceFieldLabelStyle();
        titleStyle.font = this.itemStyle.titleFont;
        titleStyle.fontColor = this.itemStyle.titleColor;
        DistanceFieldLabel titleLabel = new DistanceFieldLabel((CharSequence)title, (Label.LabelStyle)titleStyle);
        titleLabel.setPosition(this.leftOffset.x, this.getHeight() * 0.7F - titleLabel.getHeight() / 2.0F);
        titleLabel.setShader(this.itemStyle.textFormatter);
        // With wrapping off and ellipsis on, a title that is narrowed below its natural width is
        // cut with an ellipsis instead of wrapping.
        titleLabel.setWrap(false);
        titleLabel.setEllipsis(true);
        // Only shrinks the label; a shorter title keeps its natural width, and the badge then
        // follows it closely.
        if(titleLabel.getWidth() > titleMaxWidth) {
            titleLabel.setWidth(titleMaxWidth);
        }

        titleLabel.setTouchable(Touchable.disabled);
        Actor titleActor = (Actor)titleLabel;
        this.addActor(titleActor);
        if(badge != null) {
            float titleX = this.leftOffset.x;
            // The badge goes 7 px after the title but no further right than titleRight + 5. With
            // titleRight=333 and a title clipped to end at 333, afterTitle is 340, so the badge is
            // placed at 338.
            float afterTitle = 7.0F + (titleActor.getWidth() + titleX);
            float maxBadgeX = titleRight + 5.0F;
            badge.setPosition(!(afterTitle > maxBadgeX) ? afterTitle : maxBadgeX, this.getHeight() * 0.7F - badge.getHeight() / 2.0F);
            this.addActor(badge);
        }

    }

    /**
     * The listener given at construction, which may be null; each click listener checks for that.
     */
    public final SongActionListener getItemListener() {
        return this.itemListener;
    }

    /**
     * A point counts as inside the row only when hitTest puts it over the unlock, play or lock
     * button. Touches elsewhere on the row are not taken.
     */
    @Override
    protected final boolean containsPoint(float x, float y) {
        return this.hitTest(this.unlockButton, x, y) || this.hitTest(this.playButton, x, y) || this.hitTest(this.lockButton, x, y);
    }

    /**
     * Read only while onValueSet builds the layout, so it must be set before then to take effect.
     */
    public final void setLeftOffset(float x, float y) {
        this.leftOffset.set(x, y);
    }

    /**
     * Like leftOffset, it only affects the position of the right-aligned button built in
     * onValueSet.
     */
    public final void setRightOffset(float x, float y) {
        this.rightOffset.set(x, y);
    }

    /**
     * Has no effect on bundle-locked or downloaded rows, because they have no indicator.
     */
    public final void showProgress() {
        ProgressIndicator indicator = this.songProgress;
        if(indicator != null) {
            indicator.setVisible(true);
        }

    }

    /**
     * Only the play button fades, to half opacity, but the whole row stops taking touches, lock
     * and unlock buttons included.
     */
    public final void dim() {
        Actor button = this.playButton;
        if(button != null) {
            Color color = button.getColor();
            if(color != null) {
                color.a = 0.5F;
            }
        }

        this.setTouchable(Touchable.disabled);
    }

    /**
     * The int is passed straight to the indicator, which onValueSet starts at 0.
     */
    public final void setProgress(int value) {
        ProgressIndicator indicator = this.songProgress;
        if(indicator != null) {
            indicator.setProgress(value);
        }

    }

    public final void hideProgress() {
        ProgressIndicator indicator = this.songProgress;
        if(indicator != null) {
            indicator.setVisible(false);
        }

    }

    /**
     * Reverses dim: the play button returns to full opacity and the row takes touches again.
     */
    public final void undim() {
        Actor button = this.playButton;
        if(button != null) {
            Color color = button.getColor();
            if(color != null) {
                color.a = 1.0F;
            }
        }

        this.setTouchable(Touchable.enabled);
    }

    /**
     * Builds a touch-disabled group sized to the background image, with the text centred by its
     * preferred size. Example: a 60x24 background and a 30x14 label put the label at (15, 5).
     */
    private final Actor createBadge(Drawable backgroundDrawable, String text, Color fontColor) {
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
        labelStyle.font = this.itemStyle.scoreFont;
        labelStyle.fontColor = fontColor;
        DistanceFieldLabel label = new DistanceFieldLabel((CharSequence)text, (Label.LabelStyle)labelStyle);
        label.setShader(this.itemStyle.textFormatter);
        Group group = new Group();
        Image background = new Image(backgroundDrawable);
        group.addActor((Actor)background);
        group.setSize(background.getWidth(), background.getHeight());
        label.setPosition((background.getWidth() - label.getPrefWidth()) / 2.0F, (background.getHeight() - label.getPrefHeight()) / 2.0F);
        group.addActor((Actor)label);
        group.setTouchable(Touchable.disabled);
        return (Actor)group;
    }

    /**
     * The listener is also passed to the superclass as a Consumer. Both offsets start at (0, 0).
     */
    public SongListItem(ListWidget<ChordGameSong> listView, ListItemStyle listStyle, ChordGameSong item, SongActionListener listener) {
        super(listView, (ItemStyle)listStyle, item, (Consumer)listener);
        this.itemStyle = listStyle;
        this.itemListener = listener;
        this.leftOffset = new Vector2();
        this.rightOffset = new Vector2();
    }

    public static final String getPlayText() {
        return playText;
    }

    public static final String getFreeUnlockText() {
        return freeUnlockText;
    }

    public static final String getNewText() {
        return newText;
    }

    public static final String getHighscoreText() {
        return highscoreText;
    }

    public static final String getLockText() {
        return lockText;
    }

    public static final String getBundleText() {
        return bundleText;
    }

    /**
     * Mutable static texts read through the getters above and through LabelTexts.
     */
    private static String playText;
    private static String freeUnlockText;
    private static String newText;
    private static String highscoreText;
    private static String lockText;
    private static String bundleText;

    static {
        // labels is created between two identical rounds of assignment, so the getters return
        // these texts once the class has loaded.
        playText = "PLAY";
        freeUnlockText = "FREE UNLOCK";
        newText = "New";
        highscoreText = "Highscore: ";
        lockText = "LOCK";
        bundleText = "Bundle Song";
        labels = new LabelTexts((byte)0);
        playText = "PLAY";
        freeUnlockText = "FREE UNLOCK";
        newText = "New";
        highscoreText = "Highscore: ";
        lockText = "LOCK";
        bundleText = "Bundle Song";
    }
}
