/*
 * Builds the text overlay for a chord button, sized to the button, using the fonts and shader from
 * the button's ChordButtonStyle. A chord name shorter than four characters becomes one centered
 * label. A longer name is split into a root part drawn in the large font above the middle and a
 * suffix drawn in the small font below it.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.util.StringUtils;

final class ChordLabel extends Group {
    final ToggleChordButton button;
    private DistanceFieldLabel mainLabel;
    private DistanceFieldLabel subLabel;
    private String chordName;

    ChordLabel(ToggleChordButton button, String chordName) {
        super();
        this.button = button;
        this.chordName = chordName;

        setSize(button.getWidth(), button.getHeight());

        Button.ButtonStyle style = button.getStyle();
        // With any other style type, no label is created and the group stays empty.
        if (style instanceof ChordButtonStyle) {
            ChordButtonStyle bStyle = (ChordButtonStyle) style;
            DistanceFieldShader shader = bStyle.fontResolver;
            // For example, "Am7" (three characters) stays one label, while "Cmaj7" is split.
            boolean oneLabel = chordName.length() < 4;

            if (oneLabel) {
                mainLabel = new DistanceFieldLabel(
                        "",
                        new DistanceFieldLabelStyle(bStyle.font, ToggleChordButton.textColor)
                );
                mainLabel.setShader(shader);
                mainLabel.setAlignment(Align.center);
                mainLabel.setText(chordName);
                mainLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
                addActor(mainLabel);
            }
            else {
                int indOfSub = 1;
                char firstSub = chordName.charAt(1);
                // A digit or '#' in the second position is kept with the root, so "C#m7" splits
                // into "C#" and "m7", while "Cmaj7" splits into "C" and "maj7".
                if ((firstSub >= '1' && firstSub <= '9') || firstSub == '#') {
                    indOfSub = 2;
                }

                String subTitle = chordName.substring(indOfSub);
                String mainTitle;
                if (!StringUtils.isEmpty(subTitle)) {
                    // The main title is everything before the first occurrence of the suffix text.
                    mainTitle = chordName.substring(0 , chordName.indexOf(subTitle));
                }
                else {
                    mainTitle = chordName;
                }

                mainLabel = new DistanceFieldLabel(
                        "",
                        new DistanceFieldLabelStyle(bStyle.font, ToggleChordButton.textColor)
                );
                subLabel = new DistanceFieldLabel(
                        "",
                        new DistanceFieldLabelStyle(bStyle.smallFont, ToggleChordButton.textColor)
                );

                mainLabel.setShader(shader);
                mainLabel.setAlignment(Align.center, Align.bottom);
                mainLabel.setText(mainTitle);
                // The main label sits on a bottom baseline 12 units above the middle and the
                // suffix is centered 12 units below it, so the two stack around the center.
                mainLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.5f + 12);

                subLabel.setShader(shader);
                subLabel.setAlignment(Align.center);
                subLabel.setText(subTitle);
                subLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.5f - 12);

                addActor(mainLabel);
                addActor(subLabel);
            }
        }
    }
}
