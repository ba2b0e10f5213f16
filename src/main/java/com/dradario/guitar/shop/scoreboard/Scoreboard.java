/*
 * A vertical, clipped fretboard that draws one chord. deliver clears the previous labels and
 * badges and adds fret-number labels for pressed strings. It then places one badge per string, or
 * a shared span badge for a barre when the state is not 0. Fret labels hidden by badges are
 * removed, and the board scrolls toward the highest fret collected by the addActor override.
 * enable and disable redraw the last chord.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.GuitarString;
import com.dradario.guitar.fretboard2.Constants;
import com.dradario.guitar.fretboard2.FretboardGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Scoreboard extends FretboardGroup {

	private final Rectangle scissorBounds = new Rectangle();
	private final Rectangle viewBounds = new Rectangle();

	/**
	 * Frets of the SINGLE and SPAN badges added during the current deliver; their maximum sets
	 * the scroll target.
	 */
	private final List<Integer> pendingValues = new ArrayList<>();

	/**
	 * The labels and the extra badges are created once and reused. Each deliver removes them and
	 * adds back only the ones needed.
	 */
	private Label[] numberLabels;
	private Badge[] firstBadges;
	private Badge[] secondBadges;

	private float labelX = -22.0f;

	private ClickListener clickListener;
	
	private Chord chord;

	public Scoreboard(ScoreboardStyle style) {
		super(style);
		setOrientation(Constants.VERTICAL);

		// These helpers read the style field and the span and step sizes, so they must run after
		// super(style).
		numberLabels = createLabels(style.fretCount);
		firstBadges = createBadges(style.stringCount);
		secondBadges = createAltBadges(style.stringCount);

		// An Image is not a Badge, so addActor records no fret for it.
		addActor(new Image(style.upDrawable));
		addListener(new ScoreboardListener(this));
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);

		// Add actor to values
		if (actor instanceof Badge) {
			int type = ((Badge)actor).getType();
			// Badges of other types, including the SECONDARY firstBadges, never affect the scroll
			// target.
			if (NoteState.SINGLE == type || NoteState.SPAN == type) {
				pendingValues.add(((Badge)actor).getFret());
			}
		}
	}

	private Label[] createLabels(int fretCount) {
		Label[] result = new Label[fretCount];

		ScoreboardStyle scoreboardStyle = (ScoreboardStyle)style;
		DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle(scoreboardStyle.font2, scoreboardStyle.color2);

		float spanY = getSpanY();
		float stepY = getStepY();

		for (int i = 0; i < fretCount; i++) {
			DistanceFieldLabel label = new DistanceFieldLabel("", labelStyle);
			label.setShader(scoreboardStyle.textStyle);
			label.setText(String.valueOf(i + 1));
			label.setAlignment(Align.center);
			// Label i shows i + 1 and sits half a step below the top of its fret. For example,
			// label 0 sits at spanY - 0.5 * stepY.
			label.setPosition(labelX, spanY - (i + 0.5f) * stepY);
			result[i] = label;
		}
		return result;
	}

	private Badge[] createBadges(int stringCount) {
		Badge[] result = new Badge[stringCount];
		ScoreboardStyle scoreboardStyle = (ScoreboardStyle)style;

		for (int i = 0; i < stringCount; i++) {
			BadgeStyle badgeStyle = new BadgeStyle(scoreboardStyle.font, scoreboardStyle.color);
			badgeStyle.background = scoreboardStyle.background;
			badgeStyle.textStyle = scoreboardStyle.textStyle;
			badgeStyle.type = NoteState.SECONDARY;

			Badge badge = new Badge(badgeStyle);
			badge.setNumber(i);
			badge.refreshNumber();
			result[i] = badge;
		}
		return result;
	}

	private Badge[] createAltBadges(int stringCount) {
		// Span badge i covers i + 2 strings. With 6 strings there are 5 of them, for spans of 2 to
		// 6, so badgeBackgrounds needs at least stringCount - 1 entries.
		Badge[] result = new Badge[stringCount - 1];
		ScoreboardStyle scoreboardStyle = (ScoreboardStyle)style;

		for (int i = 0; i < result.length; i++) {
			BadgeStyle badgeStyle = new BadgeStyle(scoreboardStyle.font, scoreboardStyle.color);
			badgeStyle.background = scoreboardStyle.badgeBackgrounds[i];
			badgeStyle.textStyle = scoreboardStyle.textStyle;
			badgeStyle.type = NoteState.SPAN;

			Badge badge = new Badge(badgeStyle);
			badge.setNumber(i);
			badge.refreshNumber();
			result[i] = badge;
		}
		return result;
	}

	@Override
	public void deliver(Chord chord) {
		// A null chord leaves the display as it is. enable and disable therefore do nothing before
		// the first chord arrives.
		if (chord != null) {
			this.chord = chord;
			// The fret list is rebuilt on each deliver, so the scroll target reflects only this
			// chord.
			pendingValues.clear();

			// Remove actors from their groups
			removeActors(numberLabels);
			removeActors(frets);
			removeActors(firstBadges);
			removeActors(ghostFrets);
			removeActors(secondBadges);

			GuitarString[] guitarStrings = chord.strings;
			// Add fret number labels for pressed strings
			for (GuitarString guitarString : guitarStrings) {
				int fret = guitarString.position;

				// Positions of 0 or below, and 100 (an optional open string), get no fret label.
				// Values above 100 carry a fret plus 100. Example: 103 selects label index 2, the
				// fret 3 label.
				if (fret <= 0 || fret == 100) {
					continue;
				}

				// For example, fret 5 selects index 4, the label that shows "5".
				if (fret < 100) {
					fret = fret - 1;
				} else {
					fret = fret - 100;
					fret = fret - 1;
				}

				// Frets past the last label get no label.
				if (fret >= numberLabels.length) {
					continue;
				}

				Label actor = numberLabels[fret];
				if (actor != null) {
					addActor(actor);
				}
			}

			// Place badges for every string
			GuitarString[] strings = chord.strings;
			int count = strings.length;
			boolean full = getState() == 0;

			for (int i = 0; i < count; i++) {
				final int fret = strings[i].position;
				int finger = strings[i].finger;
				String stringSound = chord.stringSounds[i];

				// Strings pressed at fret 1 to 99 with a finger count every string that shares
				// this finger and fret. For example, finger 1 at fret 2 on strings 0, 1 and 5
				// gives a count of 3, start 0 and end 5.
				int treeCount = 0;
				int trueStart = getStringCount() - 1;
				int trueEnd = 0;

				// Find how tree's common finger is located
				GuitarString[] chordStrings = chord.strings;
				int length = chordStrings.length;

				if (finger > 0 && fret > 0 && fret < 100) {
					for (int j = 0; j < length; j++) {
						int f = chordStrings[j].position;
						int k = chordStrings[j].finger;

						if (k == finger && f == fret) {
							treeCount++;
							trueStart = Math.min(trueStart, j);
							trueEnd = Math.max(trueEnd, j);
						}
					}
				}

				// A barre needs at least two strings. Otherwise the position is marked -1 to mean
				// none.
				if (treeCount >= 2) {
					tmpPosition.set(trueStart, trueEnd);
				} else {
					tmpPosition.set(-1, -1);
				}

				boolean tree = tmpPosition.x != -1 && tmpPosition.y != -1;

				Badge badge;
				Vector2 position;

				int start = (int)tmpPosition.x;
				int end = (int)tmpPosition.y;

				// Every string of the barre reaches this branch with the same start and end. The
				// same span badge is therefore positioned and added again for each of them.
				if (!full && tree) {
					// Extend finger position
					int newStart = start;
					int newEnd;

					// Left side
					for (int j = start; j >= 0; j--) {
						int f = chord.strings[j].position;
						int k = chord.strings[j].finger;

						if (f > 100 && f - 100 <= fret) {
							break;
						}

						if (f < fret && f != -1) {
							break;
						}

						if (f == fret && k != finger) {
							break;
						}

						newStart = j;
					}

					// Right side
					int length1 = chord.strings.length;
					newEnd = length1 - 1;

					// String end belongs to the barre and never breaks on its first pass, so
					// newEnd always ends at least at end.
					for (int j = end; j < length1; j++) {
						int f = chord.strings[j].position;
						int k = chord.strings[j].finger;

						if (f > 100 && f - 100 <= fret) {
							break;
						}

						if (f < fret && f != -1) {
							break;
						}

						if (f == fret && k != finger) {
							break;
						}
						newEnd = j;
					}
					// Get new span
					int span = newEnd - newStart + 1;
					// For example, newStart 0 and newEnd 5 give a span of 6, which selects
					// secondBadges[4].
					final int number = span - 2; // secondBadges[0] covers a span of two strings
					badge = secondBadges[number];
					position = positionSpan(badge, fret, newStart, span);
					badge.setNumber(finger);
					badge.setFret(fret);
					badge.setText(stringSound);
					badge.setPosition(position.x, position.y);
					badge.setPosition(newStart);
					addActor(badge);
					// State 1 shows the finger number; any other state shows the string's sound
					// text.
					if (1 == getState()) {
						badge.refreshNumber();
					} else {
						badge.refreshText();
					}

				} else {
					// -1 uses the ghost badge, 1 to 99 the fret badge, and values above 100 the
					// first badge placed at fret minus 100. 0 uses the fret badge only in state 0.
					// Every other value, including exactly 100, gets no badge.
					int positionFret = fret;
					if (fret == -1) {
						badge = ghostFrets[i];

					} else if (fret > 0 && fret < 100) {
						badge = frets[i];

					} else if (fret > 100) {
						badge = firstBadges[i];
						positionFret = fret - 100;
					} else if (fret == 0 && getState() == 0) {
						 badge = frets[i];

					} else {
						badge = null;
					}

					if (badge == null) {
						continue;
					}

					position = computeFretPosition(badge, positionFret, i);
					badge.setNumber(finger);
					badge.setFret(fret);
					badge.setText(stringSound);
					badge.setPosition(i);
					badge.setPosition(position.x, position.y);
					if (1 == getState()) {
						badge.refreshNumber();
					} else {
						badge.refreshText();
					}
					addActor(badge);
				}
			}

			// Labels are removed only after every badge has its final position.
			removeOverlapping(numberLabels, frets);
			removeOverlapping(numberLabels, firstBadges);
			removeOverlapping(numberLabels, secondBadges);

			// Clearing the actions cancels any scroll still running from the previous chord.
			clearActions();

			// Adding fret 1 keeps the list non-empty, since Collections.max throws on an empty
			// list. It also makes fret 1 the lowest scroll target.
			pendingValues.add(1);
			float currentX = getX();
			float expectedY = positionSpan(null, Collections.max(pendingValues), 0, 0).y;

			float minY = getMinPosition().y;
			float maxY = getMaxPosition().y;
			// For example, with minY 0, maxY 400, expectedY 300 and stepY 50: 400 - 0 - 300 - 100
			// = 0, clamped to 0, and the board moves there over 0.3 seconds.
			float newY = MathUtils.clamp(maxY - minY - expectedY - getStepY() * 2, minY, maxY);
			addAction(Actions.moveTo(currentX, newY, 0.3f));
		}
	}

	private static void removeOverlapping(Label[] labels, Badge[] badges) {
		for (Label label : labels) {
			// Only labels that are attached and visible are checked. A badge removes a label when
			// its fret (minus 100 above 100) equals the label's text and the badge starts at or
			// before the label's right edge.
			if (label.hasParent() && label.isVisible()) { // Can't remove inactive
				boolean remove = false;
				for (Badge badge : badges) {
					if (!badge.hasParent() || !badge.isVisible()) {
						continue;
					}
					int fret = badge.getFret();
					if (fret > 100) {
						fret -= 100;
					}

					if (label.textEquals(String.valueOf(fret)) && badge.getX() <= label.getX() + label.getWidth()) {
						remove = true;
						break;
					}
				}
				if (remove) {
					label.remove();
				}
			}
		}
	}

	private void removeActors(Actor... actors) {
		for (Actor actor : actors) {
			removeActor(actor);
		}
	}

	private Vector2 positionSpan(Badge badge, int fret, int finger, int span) {
		Vector2 position = computeFretPosition(badge, fret, finger);

		if (span > 1) {
			// The x moves left by half of (span - 1) string gaps, so the badge is centred over the
			// spanned strings. For example, width 500 with 6 strings gives a gap of 100, and span
			// 3 moves it 100 left.
			position.x -= getWidth() / (getStringCount() - 1) * (span - 1) * 0.5f;
		}
		return position;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Clip children to the view bounds
		ScissorStack.calculateScissors(getStage().getCamera(), batch.getTransformMatrix(), viewBounds,
				scissorBounds);
		// Flushing first keeps earlier batched draws outside the clip. The second flush draws the
		// children before the clip is popped. If pushScissors refuses an empty area, nothing is
		// drawn.
		batch.flush();
		if (ScissorStack.pushScissors(scissorBounds)) {
			super.draw(batch, parentAlpha);
			batch.flush();
			ScissorStack.popScissors();
		}
	}

	@Override
	public void disable() {
		super.disable();
		// The stored chord is delivered again, so badges and labels are rebuilt after the
		// superclass update.
		deliver(chord);
	}

	@Override
	public void enable() {
		super.enable();
		deliver(chord);
	}

	public void setViewBounds(float x, float y, float width, float height) {
		viewBounds.set(x, y, width, height);
	}

	public ClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setLabelX(float labelX) {
		this.labelX = labelX;
		// Labels that already exist move too, not only the ones created later.
		for (Label l : numberLabels) {
			l.setX(labelX);
		}
	}
}
