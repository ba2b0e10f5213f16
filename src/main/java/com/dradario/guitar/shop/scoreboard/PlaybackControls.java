/*
 * A bar of three equal segments, each with a centred icon, plus two overlay icons on the segment
 * borders. One click listener on the group picks the segment from the click's x and updates the
 * playing flag, the mode state (0 default, 1 alternate) and the icons. It then reports to the
 * PlaybackListener, if one is set. Every icon change ends in sizeChanged, which re-centres the
 * icons after they resize.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.guitar.fretboard2.ListItemContainer;

public final class PlaybackControls extends Group {

	final PlaybackSkin skin;

	private final ControlButton leftButton;
	final ControlButton centerButton;
	final ControlButton rightButton;

	private final ControlButton leftOverlay;
	private final ControlButton rightOverlay;

	private final ListItemContainer<Actor> leftSegment;
	private final ListItemContainer<Actor> centerSegment;
	private final ListItemContainer<Actor> rightSegment;

	/**
	 * Holds -1 only while the constructor runs; the constructor ends by setting it to 0.
	 */
	int state = -1;
	boolean playing;

	PlaybackListener listener;

	public PlaybackControls(PlaybackSkin skin) {
		this.skin = skin;

		this.leftButton = new ControlButton(skin.firstIcon, 0);
		this.centerButton = new ControlButton(skin.secondIcon, 1);
		this.rightButton = new ControlButton(skin.thirdIcon, 2);

		this.leftOverlay = new ControlButton(skin.sixthIcon, 0);
		this.rightOverlay = new ControlButton(skin.sixthIcon, 1);

		this.leftSegment = new ListItemContainer<>(new Actor(), skin.background.getRegion());
		this.centerSegment = new ListItemContainer<>(new Actor(), skin.background.getRegion());
		this.rightSegment = new ListItemContainer<>(new Actor(), skin.background.getRegion());

		// The icons are untouchable, so the click position is measured across the whole group. For
		// example, with a width of 300, x 120 falls in the centre third.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				float width = getWidth();

				if (x < width / 3f) {
					if (listener != null) {
						listener.onLeftClicked();
					}
				} else if (x < width / 3f * 2) {
					// In default mode the centre toggles play and pause. In alternate mode it only
					// reports a centre click.
					if (state == 0) {

						playing = !playing;
						if (listener != null) {
							if (playing) {
								listener.onPlay();
							} else {
								listener.onPause();
							}
						}
						centerButton.setDrawable(playing ? skin.fourthIcon : skin.secondIcon);
					} else {
						if (listener != null) {
							listener.onCenterClicked();
						}
					}

					// setDrawable resized the button, so its position must be recomputed.
					sizeChanged();
				} else {
					// The right third switches between the two modes and swaps the right and
					// centre icons.
					if (state == 0) {
						state = 1;
						rightButton.setDrawable(skin.fourthIcon);
						centerButton.setDrawable(skin.fifthIcon);

						if (listener != null) {
							listener.onAlternateMode();
						}

					} else {
						rightButton.setDrawable(skin.thirdIcon);
						if (listener != null) {
							listener.onDefaultMode();
						}
						// The state is set back to 0 only after onDefaultMode returns, so the
						// listener still sees state 1.
						state = 0;
						centerButton.setDrawable(playing ? skin.fourthIcon : skin.secondIcon);
					}

					sizeChanged();
				}
			}
		});

		// Children draw in insertion order, so the segment backgrounds go first, then the icons,
		// then the overlays on top.
		addActor(leftSegment);
		addActor(centerSegment);
		addActor(rightSegment);

		addActor(leftButton);
		addActor(centerButton);
		addActor(rightButton);

		addActor(leftOverlay);
		addActor(rightOverlay);

		state = 0;
		playing = false;
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();

		// Icons are positioned from the group's current width. They need a width and height set
		// before they land in the right place.
		centerInSegment(leftButton);
		centerInSegment(centerButton);
		centerInSegment(rightButton);

		centerOnBoundary(leftOverlay);
		centerOnBoundary(rightOverlay);

		float width = getWidth() / 3f;
		float height = getHeight();

		leftSegment.setSize(width, height);
		centerSegment.setSize(width, height);
		rightSegment.setSize(width, height);

		centerSegment.setPosition(width, 0);
		rightSegment.setPosition(width * 2, 0);
	}

	private void centerInSegment(ControlButton button) {
		// segmentCount = 3
		// x0 = (width / segmentCount * (2 * n + 1) - button.getWidth()) * 0.5f
		// y0 = (height - button.getHeight()) * 0.5f
		float width = getWidth();
		float height = getHeight();
		float buttonW = button.getWidth();
		float buttonH = button.getHeight();
		// Centres the button on segment index. For example, with width 300 and index 1: (100 * 3 -
		// buttonW) * 0.5 = 150 - buttonW / 2, the middle of the span 100 to 200.
		button.setPosition((width / 3f * (2 * button.index + 1) - buttonW) * 0.5f,
				(height - buttonH) * 0.5f);
	}

	private void centerOnBoundary(ControlButton button) {
		// segmentCount = 3
		// x0 = width / segmentCount * (n + 1) - button.getWidth() * 0.5f
		// y0 = (height - button.getHeight()) * 0.5f
		float width = getWidth();
		float height = getHeight();
		float buttonW = button.getWidth();
		float buttonH = button.getHeight();
		// For index 0 the centre lands on x = width / 3, and for index 1 on 2 * width / 3, the two
		// borders between segments.
		button.setPosition(width / 3f * (button.index + 1) - buttonW * 0.5f, (height - buttonH) * 0.5f);
	}

	public void setListener(PlaybackListener listener) {
		this.listener = listener;
	}
}
