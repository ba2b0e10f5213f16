/*
 * Builds and animates a result panel: a background with a close icon, a row of bottom buttons
 * (share, replay, list, and one slot shared by next and watch-ad), a title, a score line with a
 * high-score badge, and a star rating. The constructor creates every child and ends with setSize,
 * whose sizeChanged override places the buttons and labels; setScore and setTitle re-run the
 * matching layout helper. Clicks go through small listener classes that read the panel's listener
 * at click time. slideIn and slideOutWithCallback move the panel between two caller-set positions,
 * and animateStars queues delayed per-star actions on the rating.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.ui.dialog.ProgressIndicator;
import com.dradario.guitar.ui.dialog.RatingStars;
import com.dradario.guitar.ui.dialog.StarState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

public final class ResultPanel extends Group {

  /**
   * Format used by setScore; it is also the score label's text until a score is set.
   */
  private static String scoreFormat = "Your Score: %d";
  private static String highScoreText = "New\nhighscore";
  private static String shareText = "Share";
  private static String replayText = "Replay";
  private static String listText = "List";
  private static String nextText = "Next";
  /**
   * Seconds for each step of a star's scale pulse, read by StarAnimationRunnable through
   * getScaleDuration.
   */
  private static float scaleDuration = 0.1f;
  /**
   * Seconds taken by both the slide-in and slide-out moves.
   */
  private static float slideDuration = 0.36f;
  /**
   * Gap in pixels between the bottom buttons and the panel edges; layoutLabels also uses it to
   * space the high-score badge from the score.
   */
  private static float padding = 20f;
  private final ResultPanelStyle style;
  private final SoundTarget soundPlayer;
  private final Image closeImage;
  private final LabeledButton shareButton;
  private final LabeledButton replayButton;
  private final LabeledButton listButton;
  private final Button nextButton;
  private final LabeledButton watchAdButton;
  private final DistanceFieldLabel scoreLabel;
  private final RatingStars starRating;
  private final DistanceFieldLabel highScoreLabel;
  private final Image highScoreBackground;
  private final DistanceFieldLabel titleLabel;
  /**
   * Target of slideIn and start of slideOut; until setShownPosition and setHiddenPosition are
   * called, both are (0,0) and a slide only snaps the panel there.
   */
  private final Vector2 shownPosition;
  private final Vector2 hiddenPosition;
  /**
   * Shown inside the next button in place of nextIcon between showProgress and showNextIcon.
   */
  private ProgressIndicator progressRing;
  private ResultPanelListener listener;
  private Image nextIcon;

  @NotNull
  private static final Color lightGray = Color.valueOf("e4e4e4");
  @NotNull
  private static final Color gray = Color.valueOf("d0d0d0");
  @NotNull
  private static final Color orange = Color.valueOf("#ff8f00");

  @NotNull
  public static final ResultPanelCompanion companion = new ResultPanelCompanion((byte) 0);

  static {
    scaleDuration = 0.1f;
    slideDuration = 0.36f;
    padding = 20f;
  }

  public ResultPanel(@NotNull ResultPanelStyle style, @NotNull SoundTarget soundPlayer) {
    super();
    this.style = style;
    this.soundPlayer = soundPlayer;
    this.starRating =
        new RatingStars(this.style.getStarDisabled(), this.style.starHalf, this.style.starEnabled, null);
    this.shownPosition = new Vector2();
    this.hiddenPosition = new Vector2();
    Image bg = new Image(this.style.background);
    float bgWidth = bg.getWidth();
    float bgHeight = bg.getHeight();
    this.closeImage = new Image(this.style.closeIcon);
    // Places the close icon at the background's top-left corner, inset 20 on both axes; scene2d y
    // grows upward, so the top is bgHeight minus the icon height.
    this.closeImage.setPosition(20.0F, bgHeight - this.closeImage.getHeight() - 20.0F);
    Actor actor = (Actor) this.closeImage;
    if (actor != null) {
      actor.addListener((EventListener) new CloseListener(this));
    }

    LabeledButton button = this.shareButton = new LabeledButton(this.style.getButtonBackground(), this.style.shareIcon, this.style.getButtonFont(), (Color)Color.BLACK, this.style.getShader());
    button.setLabelText(shareText);
    // Provisional position; sizeChanged overwrites it when setSize runs at the end of the
    // constructor.
    button.setPosition(100.0F, 20.0F);
    actor = (Actor) button;
    if (actor != null) {
      actor.addListener((EventListener) new ShareListener(this));
    }

    button = this.replayButton = new LabeledButton(this.style.getButtonBackground(), this.style.replayIcon, this.style.getButtonFont(), (Color)Color.BLACK, this.style.getShader());
    button.setLabelText(replayText);
    button.setPosition(100.0F, 20.0F);
    actor = (Actor) button;
    if (actor != null) {
      actor.addListener((EventListener) new ReplayListener(this));
    }

    button = this.listButton = new LabeledButton(this.style.getButtonBackground(), this.style.listIcon, this.style.getButtonFont(), (Color)Color.BLACK, this.style.getShader());
    button.setLabelText(listText);
    actor = (Actor) button;
    if (actor != null) {
      actor.addListener((EventListener) new ListListener(this));
    }

    Button nextBtn = new Button(this.style.getButtonBackground());
    this.nextIcon = new Image(this.style.nextIcon);
    nextBtn.add((Actor) this.nextIcon);
    nextBtn.setColor(gray);
    ((Actor) nextBtn).addListener((EventListener) new NextListener(this));

    // the progress ring is centred inside the next button
    Vector2 center = new Vector2(nextBtn.getHeight() / 2.0F, nextBtn.getHeight() / 2.0F);
    // Both centre coordinates come from the button height as it is now, before sizeChanged sets
    // the button width.
    ProgressIndicator indicator = new ProgressIndicator(this.style.progressRingStyle, center);
    indicator.setProgress(0.0F);
    this.progressRing = indicator;
    Image progressDisabled = new Image(this.style.progressDisabledDrawable);
    progressDisabled.setFillParent(true);
    ProgressIndicator ring = this.progressRing;
    if (ring != null) {
      // Inserted at index 0 so the disabled image, which fills the ring's bounds, draws beneath
      // the ring's other children.
      ring.addActorAt(0, (Actor) progressDisabled);
    }

    // The next button starts with its icon; showProgress and showNextIcon swap the icon and the
    // ring.
    this.nextButton = nextBtn;
    // White text on an orange tint; this button occupies the same slot as the next button, and its
    // label uses the same text as the next action.
    button = this.watchAdButton = new LabeledButton(this.style.getButtonBackground(), this.style.watchAdIcon, this.style.getButtonFont(), (Color)Color.WHITE, this.style.getShader());
    this.watchAdButton.setLabelText(nextText);
    this.watchAdButton.setColor(orange);
    actor = (Actor) button;
    if (actor != null) {
      actor.addListener((EventListener) new WatchAdListener(this));
    }

    DistanceFieldLabel label = this.titleLabel = new DistanceFieldLabel((CharSequence)"", (Label.LabelStyle)(new DistanceFieldLabelStyle(this.style.messageFont, Color.BLACK)));
    label.setShader(this.style.getShader());
    label = this.scoreLabel = new DistanceFieldLabel((CharSequence)scoreFormat, (Label.LabelStyle)(new DistanceFieldLabelStyle(this.style.scoreFont, Color.BLACK)));
    label.setShader(this.style.getShader());
    label.setAlignment(Align.center);
    label = this.highScoreLabel = new DistanceFieldLabel((CharSequence)highScoreText, (Label.LabelStyle)(new DistanceFieldLabelStyle(this.style.highScoreFont, Color.WHITE)));
    label.setShader(this.style.getShader());
    label.setAlignment(Align.center);
    this.highScoreBackground = new Image(this.style.highScoreBackground);
    // Width is three disabled-star widths times 1.2, height one star.
    this.starRating.setSize(this.style.getStarDisabled().getMinWidth() * 3.0F * 1.2F, this.style.getStarDisabled()
                                                                                      .getMinHeight());
    // Children draw in insertion order, so the background goes first and the high-score text lands
    // on top of its badge image.
    this.addActor((Actor) bg);
    this.addActor((Actor) this.closeImage);
    this.addActor((Actor) this.shareButton);
    this.addActor((Actor) this.replayButton);
    this.addActor((Actor) this.listButton);
    this.addActor((Actor) this.nextButton);
    this.addActor((Actor) this.watchAdButton);
    this.addActor((Actor) this.starRating);
    this.addActor((Actor) this.scoreLabel);
    this.addActor((Actor) this.titleLabel);
    this.addActor((Actor) this.highScoreBackground);
    this.addActor((Actor) this.highScoreLabel);
    // setSize triggers sizeChanged when the size differs from the current one (zero at this
    // point), and that lays out every button and label.
    this.setSize(bgWidth, bgHeight);
  }

  @NotNull
  public final SoundTarget getSoundPlayer() {
    return this.soundPlayer;
  }

  /**
   * Every click listener reads this on each click; when it is null, clicks do nothing.
   */
  @Nullable
  public final ResultPanelListener getListener() {
    return this.listener;
  }

  public final void setListener(@Nullable ResultPanelListener listener) {
    this.listener = listener;
  }

  @Override
  protected final void sizeChanged() {
    super.sizeChanged();
    float pad = padding;
    // Four equal buttons with five gaps: for width 900 and padding 20 each is (900 - 100) / 4 =
    // 200, placed at x 20, 240, 460 and 680.
    float buttonWidth = (this.getWidth() - 5.0F * pad) / 4.0F;
    this.shareButton.setWidth(buttonWidth);
    this.shareButton.setPosition(pad, pad);
    this.replayButton.setWidth(buttonWidth);
    this.replayButton.setPosition(pad * 2.0F + buttonWidth, pad);
    this.listButton.setWidth(buttonWidth);
    this.listButton.setPosition(pad * 3.0F + buttonWidth * 2.0F, pad);
    this.nextButton.setWidth(buttonWidth);
    this.nextButton.setPosition(pad * 4.0F + buttonWidth * 3.0F, pad);
    this.watchAdButton.setWidth(buttonWidth);
    // Same slot as the next button; only the visibility set by showNextButton or showWatchAdButton
    // decides which one shows.
    this.watchAdButton.setPosition(pad * 4.0F + buttonWidth * 3.0F, pad);
    // Centres the score label horizontally using its current width and places it at 35% of the
    // panel height; the stars below go at 63%.
    this.scoreLabel
            .setPosition((this.getWidth() - this.scoreLabel.getWidth()) * 0.5F, this.getHeight() * 0.35F);
    this.starRating.setPosition((this.getWidth() - this.starRating.getWidth()) * 0.5F, this.getHeight() * 0.63F);
    this.layoutTitle();
    this.layoutLabels();
  }

  /**
   * Replaces the next icon with the progress ring; call showNextIcon to put the icon back.
   */
  public final void showProgress() {
    this.nextButton.removeActor((Actor) this.nextIcon);
    this.nextButton.add((Actor) this.progressRing);
  }

  /**
   * Halves the next button's alpha by editing its colour in place and stops it from receiving
   * touches; enableNext restores both.
   */
  public final void disableNext() {
    Color color = this.nextButton.getColor();
    if (color != null) {
      color.a = 0.5F;
    }

    this.nextButton.setTouchable(Touchable.disabled);
  }

  public final void setProgress(int progress) {
    ProgressIndicator ring = this.progressRing;
    if (ring != null) {
      ring.setProgress(progress);
    }

  }

  public final void showNextIcon() {
    this.nextButton.removeActor((Actor) this.progressRing);
    this.nextButton.add((Actor) this.nextIcon);
  }

  public final void enableNext() {
    Color color = this.nextButton.getColor();
    if (color != null) {
      color.a = 1.0F;
    }

    this.nextButton.setTouchable(Touchable.enabled);
  }

  /**
   * Adds the panel to the stage, cancels any running slide and snaps to the hidden position before
   * easing to the shown one, so a repeat call restarts the slide.
   */
  public final void slideIn(@NotNull Stage stage) {
    stage.addActor((Actor) this);
    this.clearActions();
    this.setPosition(this.hiddenPosition.x, this.hiddenPosition.y);
    Action action = (Action) Actions.moveTo(this.shownPosition.x, this.shownPosition.y, slideDuration, Interpolation.sineOut);
    this.addAction(action);
  }

  public final void slideOut() {
    this.slideOutWithCallback((Runnable)null);
  }

  /**
   * Snaps to the shown position, eases to the hidden one, runs the callback (null is allowed),
   * then removes the panel from its stage; clearActions first drops any slide still running,
   * together with its pending callback.
   */
  public final void slideOutWithCallback(@Nullable Runnable callback) {
    this.clearActions();
    this.setPosition(this.shownPosition.x, this.shownPosition.y);
    Action action = (Action) Actions.sequence((Action) Actions.moveTo(this.hiddenPosition.x, this.hiddenPosition.y, slideDuration, Interpolation.sineIn), (Action) Actions.run((Runnable) (new CallbackRunnable(callback))), (Action) Actions.removeActor());
    this.addAction(action);
  }

  public final void setScore(int score, boolean isHighScore) {
    DistanceFieldLabel label = this.scoreLabel;
    Locale locale = Locale.ENGLISH;
    // Locale.ENGLISH keeps the digits ASCII, e.g. 1234 gives "Your Score: 1234".
    label.setText(java.lang.String.format(locale, scoreFormat, new Object[]{score}));
    label = this.highScoreLabel;
    label.setVisible(isHighScore);
    this.highScoreBackground.setVisible(isHighScore);
    // Badge placement depends on the score label's preferred width, so it must be recomputed after
    // the text changes.
    this.layoutLabels();
  }

  /**
   * Queues one action per star on the rating, each delayed 0.5 s more than the last. It adds whole
   * stars while at least one remains, then a half star for any remainder: 2.5 gives enabled,
   * enabled, half at 0.5, 1.0 and 1.5 s, and 2.3 ends the same way. The do-while always queues at
   * least one star, so a count of 0 still yields one half star.
   */
  public final void animateStars(float count) {
    this.starRating.reset();

        int i = 0;
        float sum = 0.0F;
        do {
          ++i;
          StarState state = count - sum >= (float)1?StarState.ENABLED:StarState.HALF;
          if(state== StarState.ENABLED){
            sum += 1F;
          }
          else{
            sum += 0.5F;
          }
          int index = i - 1;
          RatingStars stars = this.starRating;
          // The state change and the star sound start together when the delay ends.
          ParallelAction star = Actions.parallel(
                  (Action) Actions.run((Runnable) (new StarAnimationRunnable(this, index, state))),
                  (Action) Actions.run((Runnable) (new LogStarEventRunnable(this, index))));
          Action delayed = (Action) Actions.delay(0.5F * (float)i, (Action) star);
          stars.addAction(delayed);
        } while(sum < count);

  }

  public final void setTitle(@NotNull String title) {
    this.titleLabel.setText((CharSequence)title);
    this.layoutTitle();
  }

  public final void showNextButton() {
    this.nextButton.setVisible(true);
    this.watchAdButton.setVisible(false);
  }

  public final void showWatchAdButton() {
    this.nextButton.setVisible(false);
    this.watchAdButton.setVisible(true);
  }

  /**
   * Returns the stored vector itself, since Vector2.set returns this, so changing it later moves
   * the slide target.
   */
  public final Vector2 setHiddenPosition(float x, float y) {
    Vector2 position = this.hiddenPosition.set(x, y);
    return position;
  }

  public final Vector2 setShownPosition(float x, float y) {
    Vector2 position = this.shownPosition.set(x, y);
    return position;
  }

  /**
   * Puts the badge just right of the centred score label, half a padding past its preferred right
   * edge, centred vertically on the label; the high-score text is then centred inside the badge at
   * badge x + (badge width - text width) / 2.
   */
  private final void layoutLabels() {
    this.highScoreBackground.setPosition((this.getWidth() + this.scoreLabel.getPrefWidth() + padding) * 0.5F, this.scoreLabel.getY() - (this.highScoreBackground.getHeight() - this.scoreLabel
            .getPrefHeight()) * 0.5F);
    this.highScoreLabel.setPosition((this.getWidth() + this.scoreLabel.getPrefWidth() + this.highScoreBackground.getWidth() - this.highScoreLabel.getWidth() + padding) * 0.5F, this.scoreLabel.getY() - (this.highScoreLabel.getHeight() - this.scoreLabel
            .getPrefHeight()) * 0.5F);
  }

  /**
   * Centres the title horizontally; vertically it sits at 55% of the free height, slightly above
   * the middle.
   */
  private final void layoutTitle() {
    this.titleLabel
            .setPosition((this.getWidth() - this.titleLabel.getPrefWidth()) * 0.5F, (this.getHeight() - this.titleLabel.getPrefHeight()) * 0.55F);
  }

  /**
   * Static accessor that lets StarAnimationRunnable reach the private rating.
   */
  public static final RatingStars getStarRating(ResultPanel panel) {
    return panel.starRating;
  }

  public static final float getScaleDuration() {
    return scaleDuration;
  }

  @NotNull
  public static final Color getLightGray() {
    return lightGray;
  }
}
