/*
 * Builds one list row for a LessonItem: a title label plus one or two buttons whose clicks report
 * to a LessonActionListener. onValueSet picks the layout from the item: a selected item gets a
 * fixed title and an unlock button, and any other item gets its name, a learn button and, if
 * enabled, a play button to its left. Each button handler cancels the stage's touch focus for this
 * cell, then calls the listener only when the list view is not enabled. Call setLabelPos and
 * setButtonOffset before the value is set, because positions are read when the actors are built.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.bundle.LessonActionListener;
import com.dradario.bundle.ModelActors;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.ui.dialog.ListItem;
import com.dradario.guitar.ui.dialog.ListWidget;
import com.dradario.guitar.fretboard2.ButtonClickHandler;
import dagger.internal.Preconditions;

final class SongCell extends ListItem<LessonItem> {

    private final SongCellStyle cellStyle;
    /**
     * labelPos.x places the title; buttonOffset.x is the gap between the cell's right edge and the
     * rightmost button.
     */
    private final Vector2 labelPos;
    private final Vector2 buttonOffset;

    LessonActionListener actionListener;

    /**
     * Each stays null until onValueSet creates it; containsPoint checks only the ones that are
     * set.
     */
    private Actor unlockButton;
    private Actor playButton;
    private Actor learnButton;

    @Override
    protected boolean containsPoint(float x, float y) {
        // A point counts as inside the row only when hitTest accepts it for one of the buttons, so
        // a row with no buttons takes no hits.
        return (unlockButton != null
                && hitTest(unlockButton, x, y))
                || (playButton != null
                && hitTest(playButton, x, y))
                || (learnButton != null
                && hitTest(learnButton, x, y));
    }

    @Override
    protected void onValueSet(LessonItem item) {
        if (((LessonItem) item).isSelected()) {
            showMessage("Hidden song");

            DistanceFieldLabelStyle dfieldStyle = new DistanceFieldLabelStyle();
            dfieldStyle.font = cellStyle.buttonFont;
            dfieldStyle.fontColor = cellStyle.buttonColor;
            DistanceFieldLabel df = new DistanceFieldLabel("FREE UNLOCK", dfieldStyle);
            df.setShader(cellStyle.textStyle);

            ButtonStyle style = new ButtonStyle();
            style.up = cellStyle.unlockBackground;
            Button unlockBtn = new Button(style);
            Image image = new Image(cellStyle.lockIcon);
            // Right-aligned with buttonOffset.x from the cell's right edge and centred vertically,
            // using the cell size at this moment.
            unlockBtn.setPosition(getWidth() - buttonOffset.x - unlockBtn.getWidth(),
                    getHeight() / 2f - unlockBtn.getHeight() / 2f);
            unlockBtn.add(image);
            unlockBtn.add(df).padLeft(12f);
            ModelActors.addClickListener(unlockBtn, new ButtonClickHandler() {
                @Override
                public void onClick(final Actor actor) {
                    actor.getStage().cancelTouchFocus(SongCell.this);
                    if (actionListener != null) {
                        if (!SongCell.this.getListView().isEnabled()) {
                            // The unlock button reports through onLessonUnlocked.
                            actionListener.onLessonUnlocked((LessonItem) getValue());
                        }
                    }
                }
            });
            unlockButton = unlockBtn;
            addActor(unlockButton);
        } else {
            showMessage(((LessonItem) item).getName());

            {
                {
                    DistanceFieldLabelStyle dfieldStyle = new DistanceFieldLabelStyle();
                    dfieldStyle.font = cellStyle.buttonFont;
                    dfieldStyle.fontColor = cellStyle.buttonColor;
                    DistanceFieldLabel df = new DistanceFieldLabel("LEARN", dfieldStyle);
                    df.setShader(cellStyle.textStyle);

                    ButtonStyle style = new ButtonStyle();
                    style.up = cellStyle.learnBackground;
                    Button button = new Button(style);
                    button.setPosition(getWidth() - buttonOffset.x - button.getWidth(),
                            getHeight() / 2f - button.getHeight() / 2f);
                    // The label ignores touches, so presses on the text hit the button itself.
                    df.setTouchable(Touchable.disabled);
                    button.add(df);
                    ModelActors.addClickListener(button, new ButtonClickHandler() {
                        @Override
                        public void onClick(final Actor actor) {
                            actor.getStage().cancelTouchFocus(SongCell.this);
                            if (actionListener != null) {
                                if (!SongCell.this.getListView().isEnabled()) {
                                    // LEARN reports through onLessonLocked.
                                    actionListener.onLessonLocked((LessonItem) getValue());
                                }
                            }
                        }
                    });
                    learnButton = button;
                    addActor(learnButton);
                }
            }

            if (((LessonItem) item).isEnabled()) {
                // PLAY is placed from the LEARN button's x, so LEARN must be built first. Example:
                // cell width 600, buttonOffset.x 20 and LEARN width 120 give LEARN x 460; a
                // 100-wide PLAY then gets x 460 - 10 - 100 = 350.
                float left = learnButton.getX();
                {
                    DistanceFieldLabelStyle dfieldStyle = new DistanceFieldLabelStyle();
                    dfieldStyle.font = cellStyle.buttonFont;
                    dfieldStyle.fontColor = cellStyle.buttonColor;
                    DistanceFieldLabel df = new DistanceFieldLabel("PLAY", dfieldStyle);
                    df.setShader(cellStyle.textStyle);

                    ButtonStyle style = new ButtonStyle();
                    style.up = cellStyle.playBackground;
                    Button button = new Button(style);
                    button.setPosition(left - buttonOffset.x / 2f - button.getWidth(),
                            getHeight() / 2f - button.getHeight() / 2f);
                    button.add(df);
                    ModelActors.addClickListener(button, new ButtonClickHandler() {
                        @Override
                        public void onClick(final Actor actor) {
                            actor.getStage().cancelTouchFocus(SongCell.this);
                            if (actionListener != null) {
                                if (!SongCell.this.getListView().isEnabled()) {
                                    // PLAY reports through onLessonSelected.
                                    actionListener.onLessonSelected((LessonItem) getValue());
                                }
                            }
                        }
                    });
                    playButton = button;
                    addActor(playButton);
                }
            }
        }
    }

    SongCell(final ListWidget<LessonItem> table, final SongCellStyle style, final LessonItem value, LessonActionListener listener) {
        super(table, style, value, listener);
        // A null style or value throws here; the listener may be null, and each handler checks it
        // before use.
        Preconditions.checkNotNull(style);
        Preconditions.checkNotNull(value);
        this.cellStyle = style;
        this.actionListener = listener;
        this.labelPos = new Vector2();
        this.buttonOffset = new Vector2();
    }

    void setLabelPos(float x, float y) {
        this.labelPos.set(x, y);
    }

    void setButtonOffset(float x, float y) {
        this.buttonOffset.set(x, y);
    }

    /**
     * Adds a title label at labelPos.x, centred vertically in the cell.
     */
    private void showMessage(String message) {
        Label.LabelStyle dfieldStyle = new DistanceFieldLabelStyle();
        dfieldStyle.font = cellStyle.labelFont;
        dfieldStyle.fontColor = cellStyle.labelColor;
        DistanceFieldLabel labelInBg = new DistanceFieldLabel(message, dfieldStyle);
        labelInBg.setPosition(labelPos.x, getHeight() / 2f - labelInBg.getHeight() / 2f);
        labelInBg.setShader(cellStyle.textStyle);
        this.addActor(labelInBg);
    }
}
