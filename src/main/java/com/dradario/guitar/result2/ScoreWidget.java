/*
 * HUD element that draws a score label over a background image; the image's size sets the widget's
 * size, and setScore replaces the label text with the prefix plus the number. Touchable.disabled
 * keeps it out of input hit testing.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;

public final class ScoreWidget extends Group {
    private final Image scoreImage;
    private final DistanceFieldLabel scoreLabel;
    public static final ScoreWidgetCompanion companion = new ScoreWidgetCompanion((byte) 0);
    private static String scorePrefix = "Score: ";

    /**
     * Shows the score as a text label on top of a background image.
     */
    public ScoreWidget(ScoreWidgetStyle style) {
        super();

        this.scoreImage = new Image(style.background);
        setSize(scoreImage.getWidth(), scoreImage.getHeight());

        // The initial text is the prefix plus 0, which reads Score: 0.
        scoreLabel = new DistanceFieldLabel(ScoreWidgetCompanion.getScorePrefix(companion) + "0", new DistanceFieldLabelStyle(style.font, style.fontColor));
        scoreLabel.setShader(style.layout);
        // Centered in the widget from the label's size for this initial text.
        scoreLabel.setPosition((getWidth() - scoreLabel.getWidth()) / 2, (getHeight() - scoreLabel.getHeight()) / 2);
        scoreLabel.setAlignment(Align.center);

        addActor(scoreImage);
        addActor(scoreLabel);

        setTouchable(Touchable.disabled);
    }

    public static final String getScorePrefix() {
        return scorePrefix;
    }

    public final void setScore(int score) {
        // Builds prefix plus the decimal score on each call; 120 shows Score: 120.
        scoreLabel.setText(ScoreWidgetCompanion.getScorePrefix(companion) + score);
    }
}
