/*
 * Horizontal fretboard on which the user builds a chord fingering by tapping frets or the nut.
 * Taps come from a drag listener on the strings group or a click listener on the nut image and
 * reach handleTap. handleTap maps the touch to a string and fret, toggles the matching badge
 * through findNote, records the fret in the shared ChordFingeringBuffer, and then delivers and
 * announces the resulting chord. Non-default badges live in the scrolling strings group, while
 * default badges and the nut stay on the view itself. The state value chooses whether badges show
 * numbers (state 1) or labels.
 */
package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.support.ChordFingeringBuffer;
import com.dradario.guitar.fretboard2.Constants;
import com.dradario.guitar.fretboard2.FretboardGroup;
import com.dradario.guitar.fretboard2.SegmentedDrawable;
import com.dradario.guitar.shop.scoreboard.Badge;
import com.dradario.guitar.shop.scoreboard.NoteState;

/**
 * Fretboard on which a chord fingering is picked fret by fret
 * */
public final class FretboardView extends FretboardGroup {

    /* ############################################## Fields #################################### */
    private final Group           stringsGroup;    // group holding the fretboard image and the fret notes
    private ChordSelectionListener chordListener;  // helper for responding to chord selection
    FretChangeListener             fretListener;   // helper for responding to separate fret changing
    final ChordFingeringBuffer     fretMapper;     // maps string/fret positions to chords and labels
    final Image                    nutImage;       // "nut" image; tapping it mutes a string

    /* ############################################# Public constructor ######################### */
    public FretboardView(final FretboardStyle style, final ChordFingeringBuffer fretMapper) {
        super(style);
        this.fretMapper = fretMapper;
        stringsGroup = new Group();
        nutImage = new Image(style.background);
        // The view is passed both as owner and as drag target, so a touch on the strings that
        // never becomes a drag ends up in handleTap.
        stringsGroup.addListener(new FretboardDragListener(this, this));
        stringsGroup.addActor(new Image(style.upDrawable));
        // The strings group takes the minimum size of the up drawable, which handleTap also uses
        // as the width of the fret area.
        stringsGroup.setSize(style.upDrawable.getMinWidth(), style.upDrawable.getMinHeight());
        nutImage.addListener(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                // Only y matters here, because a tap on the nut always means a muted string.
                handleTap(nutImage, x, y);
            }
        });
        // Both actors go through the overridden addActor, and since neither is a Badge they land
        // on the view itself.
        setOrientation(Constants.HORIZONTAL);
        addActor(stringsGroup);
        addActor(nutImage);
    }

    /**
     * Toggles the note under a tap on the given actor, updates the chord and notifies the listeners
     * */
    final void handleTap(final Actor target, final float x, final float y) {
        int string, fretNumber;
        // A nut tap mutes the string under y by using fret -1.
        if (nutImage == target) {
            // if clicked on the nut image
            string = stringAt(y);
            fretNumber = -1;
        } else {
            string = stringAt(y);
            final int fc = getFretCount();
            // Taps to the right of the drawn fretboard also count as muting.
            if (x > style.upDrawable.getMinWidth()) {
                fretNumber = -1;
            } else {
                // With a segmented drawable the width comes from getSpanX, and the rightmost tile
                // plus the end piece all map to fret 1.
                if (style.upDrawable instanceof SegmentedDrawable) {
                    final SegmentedDrawable segmentedDrawable = (SegmentedDrawable) style.upDrawable;
                    final float totalWidth = getSpanX();
                    fretNumber = x > totalWidth - segmentedDrawable.getTileWidth() - segmentedDrawable.getEndWidth() ? 1 : fc - (int) (x / totalWidth * fc);
                } else {
                    // Frets count from the right: with 5 frets and width 500, x = 120 gives 5 -
                    // (int) 1.2 = 4, and x near 0 gives 5.
                    fretNumber = fc - (int) (x / style.upDrawable.getMinWidth() * fc);
                }
                // Keeps the result in -1..fc; for example, 5 - 7 = -2 becomes -1.
                fretNumber = MathUtils.clamp(fretNumber, -1, fc);
            }
        }
        // findNote returns null for fret 0 outside state 0 and for frets of 100 or more, which
        // skips the chord update; fretListener is still called.
        final Badge note = findNote(string, fretNumber);
        if (null != note) {
            // A badge that findNote has just hidden records fret 0 in the buffer instead of the
            // tapped fret.
            final int fret = note.isVisible() ? fretNumber : 0;
            final Chord chord = fretMapper.setFret(string, fret);
            // Badges are updated before the chord listener is told, so the listener sees the
            // refreshed board.
            deliver(chord);
            notifyChord(chord);
        }
        if (null != fretListener) {
            fretListener.onFretChanged(fretNumber, string);
        }
    }

    @Override
    public final void addActor(final Actor actor) {
        // Non-default badges scroll with the strings group. Default badges, which
        // computeFretPosition centres over the nut, stay on the view with all other actors.
        if (actor instanceof Badge && NoteState.DEFAULT != ((Badge) actor).getType()) {
            stringsGroup.addActor(actor);
        } else {
            super.addActor(actor);
        }
    }

    @Override
    public final boolean removeActor(final Actor actor, final boolean unfocus) {
        // Uses the same routing as addActor, so a badge is removed from the group that holds it.
        return actor instanceof Badge && NoteState.DEFAULT != ((Badge) actor).getType() ? stringsGroup.removeActor(actor, unfocus) : super.removeActor(actor, unfocus);
    }

    @Override
    protected final Vector2 computeFretPosition(final Badge note, final int fret, final int string) {
        final Vector2 fretPosition = super.computeFretPosition(note, fret, string);
        // Default badges keep the base y but are centred over the nut: nut x 500, nut width 30 and
        // badge width 20 give x 505.
        if (NoteState.DEFAULT == note.getType()) {
            fretPosition.x = nutImage.getX() + (nutImage.getWidth() - note.getWidth()) * .5f;
        }
        return fretPosition;
    }

    @Override
    public final void deliver(final Chord chord) {
        // Loops over style.stringCount, so chord.strings needs at least that many entries.
        final int stringCount = style.stringCount;
        if (null != chord) {
            for (int i = 0; i < stringCount; ++i) {
                final Badge note = frets[i];
                // The badge number is the string's finger, while its label comes from the string's
                // position.
                final int fretNumber = chord.strings[i].finger;
                // assign values to fret note
                note.setNumber(fretNumber);
                // set label text to fret note
                final String text = fretMapper.getFretLabel(i, chord.strings[i].position);
                note.setText(text);
            }
        } else {
            // Without a chord each fret badge's number is reset to -1, and its text is left as it
            // was.
            for (int i = 0; i < stringCount; ++i) {
                final Badge note = frets[i];
                note.setNumber(-1);
            }
        }
        // State 1 enables the board; any other state disables it.
        if (1 == getState()) {
            enable();
        } else {
            disable();
        }
    }

    /**
     * Set fret chord to the fretboard
     * @throws IllegalArgumentException if frets is null, or its length != stringCount
     * @param frets chord "form" value
     *
     * */
    public final void setFrets(final int[] frets) {
        if (null == frets) {
            throw new IllegalArgumentException("Frets array can not be null");
        }

        final int stringCount = getStringCount();
        if (frets.length != stringCount) {
            throw new IllegalArgumentException("Frets array length must equals stringsCount");
        }

        // Each value toggles its badge the same way a tap does, so a second call with the same
        // frets hides the badges already shown there.
        for (int i = 0; i < frets.length; ++i) {
            findNote(i, frets[i]);
        }
        // Unlike handleTap, the buffer is not set string by string; the chord is looked up from
        // the whole array at once.
        final Chord chord = fretMapper.findMatchingChord(frets);
        deliver(chord);
        notifyChord(chord);
    }

    @Override
    public final void animateTo(final float x, final float y) {
        // Only x is used: the strings group slides over 0.1 seconds, while the nut and default
        // badges stay in place.
        stringsGroup.addAction(Actions.moveTo(x, stringsGroup.getY(), .1f));
    }

    @Override
    public final Vector2 getCurrentPosition() {
        // Reports the position of the strings group, the part that animateTo moves.
        return tmpPosition.set(stringsGroup.getX(), stringsGroup.getY());
    }

    @Override
    public final void setMinPosition(final float x, final float y) {
        super.setMinPosition(x, y);
        // The nut sits just after the view's width from x, at a fixed y that ignores the y
        // argument.
        nutImage.setPosition(x + getWidth(), -11);
    }

    @Override
    public final void enable() {
        super.enable();
        // Runs after the base enable, so each badge refreshes its number.
        for (final Badge note : this.frets) {
            note.refreshNumber();
        }
    }

    @Override
    public final void disable() {
        super.disable();
        // Runs after the base disable, so each badge refreshes its text.
        for (final Badge note : this.frets) {
            note.refreshText();
        }
    }

    @Override
    public final boolean addListener(final EventListener listener) {
        final boolean result;
        // Change listeners go on each fret badge rather than on the view, and false is returned
        // because the view itself did not take the listener.
        if (listener instanceof ChangeListener) {
            for (final Badge note : frets) {
                note.addListener(listener);
            }
            result = false;
        } else {
            result = super.addListener(listener);
        }
        return result;
    }

    private int stringAt(final float y) {
        final int stringCount = getStringCount();
        // Splits the view height into equal bands. With 6 strings and height 300, y = 130 gives
        // (int) 2.6 = 2, and out-of-range values are clamped to 0..5.
        return MathUtils.clamp((int) ((y / getHeight()) * stringCount), 0, stringCount - 1);
    }

    private Badge findNote(final int string, final int fret) {
        Badge note = null;
        // Fret -1 picks the ghost badge; 1..99, or 0 in state 0, picks the fret badge. Any other
        // value returns null and changes nothing.
        if (-1 == fret) { // string is muted, so take the mark showing that the string is skipped
            note = ghostFrets[string];
        } else if (0 < fret && fret < 100) { // a pressed fret
            note = frets[string];
        } else if (0 == fret && 0 == getState()) { // open string, only in state 0
            note = frets[string];
        }
        if (null != note) {
            // A badge is attached on first use and hidden, so the toggle below shows it.
            if (!note.hasParent()) {
                addActor(note);
                note.setVisible(false);
            }
            // The string's other badge is hidden, so a string shows either a fret or a mute mark.
            if (-1 != fret) {
                if (ghostFrets[string].isVisible()) {
                    ghostFrets[string].setVisible(false);
                }
            } else {
                if (frets[string].isVisible()) {
                    frets[string].setVisible(false);
                }
            }
            // A visible badge at the same fret is hidden, which is how a second tap clears it. At
            // a different fret it is only moved.
            if (note.isVisible()) {
                if (fret != note.getFret()) {
                    placeNote(note, string, fret);
                } else {
                    note.setVisible(false);
                }
            } else {
                placeNote(note, string, fret);
                note.setVisible(true);
            }
        }

        return note;
    }

    final void notifyChord(final Chord chord) {
        // Does nothing when no listener is set, and a null chord becomes onClear.
        if (null != chordListener) {
            if (null != chord) {
                chordListener.onChordSelected(chord);
            } else {
                chordListener.onClear();
            }
        }
    }

    private void placeNote(final Badge note, final int string, final int fret) {
        final Vector2 pos = computeFretPosition(note, fret, string);
        // The number is reset to -1, and the label comes from the buffer for this string and fret.
        note.setNumber(-1);
        note.setFret(fret);
        final String text = fretMapper.getFretLabel(string, fret);
        note.setText(text);
        // The one-argument setPosition receives the string index, and the two-argument one
        // receives the pixel position.
        note.setPosition(string);
        note.setPosition(pos.x, pos.y);
        // Same rule as deliver: state 1 shows numbers, other states show labels.
        if (1 == getState()) {
            note.refreshNumber();
        } else {
            note.refreshText();
        }
    }

    /* ####################### LISTENERS ###################### */
    public final void setChordListener(final ChordSelectionListener listener) {
        // Replaces any earlier listener; null turns chord notifications off.
        this.chordListener = listener;
    }

    public final void setFretListener(final FretChangeListener listener) {
        // Replaces any earlier listener; null turns fret notifications off.
        this.fretListener = listener;
    }

}
