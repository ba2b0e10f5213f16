/*
 * A fretboard actor that sizes itself from its style's board drawable, derives the per-fret step
 * and the total span along the neck, and computes where a string/fret badge should sit. The
 * constructor builds one numbered badge and one ghost badge per string, then sets the fret count
 * and runs updateSizes; setOrientation runs updateSizes again. computeFretPosition and
 * getCurrentPosition share one scratch vector, and animateTo moves the group within the min and
 * max positions that the drag listener clamps to.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;
import com.dradario.guitar.shop.scoreboard.Badge;
import com.dradario.guitar.shop.scoreboard.BadgeStyle;
import com.dradario.guitar.shop.scoreboard.NoteState;

/**
 * Board drawn from style.upDrawable, with one numbered and one ghost badge per string. The
 * orientation is the neck's: VERTICAL lays frets along y (like SegmentedDrawable's tiles),
 * HORIZONTAL along x.
 */
public class FretboardGroup extends Group implements ResultCallback<Chord> {
    public final FretboardStyle style;
    private int stringCount;
    private int fretCount;
    private boolean dragEnabled;
    private final Vector2 minPosition;
    private final Vector2 maxPosition;
    protected final Vector2 tmpPosition;
    protected Badge[] frets;
    protected Badge[] ghostFrets;
    /**
     * 1 after enable and 0 after disable; it is only exposed through getState.
     */
    private int state = 1;

    private int orientation;
    private float spanY;
    private float stepY;
    private float spanX;
    /**
     * step is the size of one fret cell and span the full board length along that axis; across the
     * neck, both equal the board's size.
     */
    private float stepX;

    @Override
    public void deliver(Chord item) {

    }

    public final Vector2 getMinPosition() {
        return this.minPosition;
    }

    public void setMinPosition(float x, float y) {
        this.minPosition.set(x, y);
    }

    public final Vector2 getMaxPosition() {
        return this.maxPosition;
    }

    public final void setMaxPosition(float x, float y) {
        this.maxPosition.set(x, y);
    }

    public void animateTo(float x, float y) {
        // Each call queues a 0.1 s moveTo on the group.
        if (this.dragEnabled) {
            this.addAction(Actions.moveTo(x, y, 0.1F));
        }

    }

    public Vector2 getCurrentPosition() {
        // Returns the shared tmpPosition, which computeFretPosition overwrites; copy it before
        // calling either method again.
        return this.tmpPosition.set(this.getX(), this.getY());
    }

    public void disable() {
        this.state = 0;
    }

    public void enable() {
        this.state = 1;
    }


    public final int getState() {
        return this.state;
    }

    public final int getStringCount() {
        return this.stringCount;
    }

    public final int getFretCount() {
        return this.fretCount;
    }


    protected final int getOrientation() {
        return this.orientation;
    }

    protected final void setOrientation(int value) {
        // 0 is rejected; it is also the field's value until this method is first called.
        if (value == 0) {
            throw new IllegalArgumentException("orientation must not be null");
        } else {
            this.orientation = value;
            if (this.style.upDrawable instanceof SegmentedDrawable) {
                ((SegmentedDrawable) this.style.upDrawable).setOrientation(this.orientation);
            }

            this.updateSizes();
        }
    }

    private void updateSizes() {
        // The board takes the drawable's minimum size. With a SegmentedDrawable, one tile along
        // the neck is one fret; otherwise the length is divided evenly, so a height of 600 with 12
        // frets gives a stepY of 50.
        this.setSize(this.style.upDrawable.getMinWidth(), this.style.upDrawable.getMinHeight());

        if (this.style.upDrawable instanceof SegmentedDrawable) {
            ((SegmentedDrawable) this.style.upDrawable).setOrientation(this.orientation);
            if (Constants.VERTICAL == this.orientation) {
                this.stepX = (this.getWidth());
                this.spanX = (this.stepX);
                this.stepY = (((SegmentedDrawable) this.style.upDrawable).getTileHeight());
                this.spanY = (this.stepY * this.fretCount);
            } else {

                this.stepX = (((SegmentedDrawable) this.style.upDrawable).getTileWidth());
                this.spanX = (this.stepX * this.fretCount);
                this.stepY = (this.getHeight());
                this.spanY = (this.stepY);
            }
        } else if (Constants.VERTICAL == this.orientation) {
            this.spanY = (this.getHeight());
            this.stepX = (this.getWidth());
            this.spanX = (this.stepX);
            this.stepY = (this.spanY / this.fretCount);
        } else {
            this.spanX = (this.getWidth());
            this.stepY = (this.getHeight());
            this.spanY = (this.stepY);
            this.stepX = (this.spanX / this.fretCount);
        }

    }

    protected Vector2 computeFretPosition(Badge b, int fret, int string) {
        // The flag named horizontal is true for VERTICAL, where strings spread across x and frets
        // run down y from spanY.
        final boolean horizontal = Constants.VERTICAL == this.orientation;
        final float width2 = (b != null) ? b.getWidth() : 0.0f;
        final float height2 = (b != null) ? b.getHeight() : 0.0f;
        final int type = (b != null) ? b.getType() : 0;
        float x;
        float y;
        if (horizontal) {
            // Strings are spaced evenly across the width, starting from the right edge: width 100,
            // 6 strings and string 2 give 100 - 20*2 = 60 before the badge is centred.
            x = this.getWidth() - this.getWidth() / (this.stringCount - 1) * string - width2 * 0.5f;
            y = this.spanY - height2 * 0.5f;
            // Fret 0 and ghost badges sit at the board end; fret n moves to the middle of the nth
            // cell, so stepY 50 and fret 3 subtract 125.
            if (fret > 0 && type != NoteState.GHOST) {
                y -= this.stepY * (fret - 0.5f);
            }
        } else {
            // Other orientations put string 0 at y 0, counting upward, and move frets back from
            // spanX along x.
            y = this.getHeight() / (this.stringCount - 1) * string - height2 * 0.5f;
            x = this.spanX - width2 * 0.5f;
            if (fret > 0 && type != NoteState.GHOST) {
                x -= this.stepX * (fret - 0.5f);
            }
        }
        return this.tmpPosition.set(x, y);
    }

    public final float getSpanY() {
        return this.spanY;
    }

    public final float getSpanX() {
        return this.spanX;
    }

    public final float getStepY() {
        return this.stepY;
    }
    public FretboardGroup(FretboardStyle styler) {
        this.tmpPosition = new Vector2();
        this.style = styler;
        this.stringCount = this.style.stringCount;
        this.dragEnabled = true;
        this.minPosition = new Vector2();
        this.maxPosition = new Vector2();
        int count = this.stringCount;
        // Normal badges use downDrawable and carry their string index as their number.
        Badge[] badges = new Badge[count];

        for (int index = 0; index < count; index++) {
            BadgeStyle badgeStyle = new BadgeStyle(this.style.font, this.style.color);
            badgeStyle.background = this.style.downDrawable;
            badgeStyle.textStyle = this.style.textStyle;
            badgeStyle.type = NoteState.NORMAL;
            Badge badge = new Badge(badgeStyle);
            badge.setNumber(index);
            badge.refreshNumber();
            badges[index] = badge;
        }

        this.frets = badges;
        count = this.stringCount;
        badges = new Badge[count];

        // Ghost badges use highlightDrawable and get no number.
        for (int index = 0; index < count; index++) {
            BadgeStyle ghostStyle = new BadgeStyle(this.style.font, this.style.color);
            ghostStyle.background = this.style.highlightDrawable;
            ghostStyle.textStyle = this.style.textStyle;
            ghostStyle.type = NoteState.GHOST;
            Badge ghost = new Badge(ghostStyle);
            badges[index] = ghost;
        }

        this.ghostFrets = badges;
        int configuredFrets = this.style.fretCount;
        // fretCount is checked only after the badges are built; a value of 0 or less throws.
        if (configuredFrets > 0) {
            this.fretCount = configuredFrets;
            // The segmented drawable is given the fret count before updateSizes reads its tile
            // size.
            if (this.style.upDrawable instanceof SegmentedDrawable) {
                ((SegmentedDrawable) this.style.upDrawable).setCount(this.fretCount);
            }
            this.updateSizes();
        } else {
            throw new IllegalArgumentException("fretCount must be > 0");
        }
    }
}
