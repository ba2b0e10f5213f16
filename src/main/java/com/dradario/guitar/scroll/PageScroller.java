/*
 * Lays out a strip of numbered slots next to a fixed end image, and converts between slot numbers,
 * touch x positions and scroll positions. The constructor puts the front image at one screen edge
 * and the back image beside it. scrollTo moves the back image and a touch-disabled overlay group
 * together, so cards for slots above 0 scroll with the strip while slot 0 cards stay over the
 * front image. getSnapTarget, getIndexAt and layoutItem each split the back image into count
 * slots: evenly, or as two end pieces around equal middle segments when the back drawable is a
 * SegmentedDrawable. The reversed flag swaps the sides in each of them.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.fretboard.SoloStringHolder;
import com.dradario.guitar.screen.GameViewport;

public final class PageScroller extends Group {

    private final PageScrollerConfig config;
    /**
     * Read by getSnapTarget, getIndexAt and layoutItem to decide which end of the back image holds
     * slot 1 and which holds slot count.
     */
    private boolean reversed;

    private final SoloStringHolder[] items;

    private Image backImage;
    private Image frontImage;
    private final Group overlayGroup;

    /**
     * Number of slots, taken from config.pageCount; slot 0 is the front image and slots 1 to count
     * lie on the back image.
     */
    private int count;
    /**
     * Width of the span, starting at maxPos.x, inside which getSnapTarget keeps a slot; ScrollBar
     * subtracts it from the back image width to get its scroll range.
     */
    private float extraWidth;
    private boolean scrollEnabled;

    /**
     * minPos and maxPos bound the back image position in scrollTo; currentPos and tmpPos are
     * reused as return values, so a returned vector changes on the next call.
     */
    private final Vector2 minPos, maxPos, currentPos, tmpPos;

    public PageScroller(final SoloStringHolder[] items, final PageScrollerConfig config) {
        this.items = items;
        this.config = config;
        reversed = config.reversed;

        frontImage = new Image(config.frontDrawable);
        backImage = new Image(config.backDrawable);

        count = config.pageCount;

        if (this.config.backDrawable instanceof SegmentedDrawable) {
            ((SegmentedDrawable) this.config.backDrawable).setSegments(count);
        }

        // The back image takes the drawable's minimum size, and that width is what every slot
        // calculation below divides up.
        backImage.setSize(this.config.backDrawable.getMinWidth(), this.config.backDrawable.getMinHeight());


        boolean reversed = config.reversed;
        this.reversed = reversed;
        {
            if (this.config.backDrawable instanceof SegmentedDrawable) {
                ((SegmentedDrawable) this.config.backDrawable).setFlipped(reversed);
            }
        }

        // Reversed puts the front image at x 0 with the back image to its right; otherwise the
        // front image touches the right world edge and the back image ends where it begins.
        if (reversed) {
            frontImage.setPosition(0f, 0f);
            backImage.setPosition(frontImage.getWidth(), 0f);
        } else {
            frontImage.setPosition(GuitarGame.worldWidth - frontImage.getWidth(), 0f);
            backImage.setPosition(frontImage.getX() - backImage.getWidth(), 0f);
        }
        overlayGroup = new Group();
        overlayGroup.setTouchable(Touchable.disabled);
        // The overlay starts at the back image's origin and scrollTo moves both together, so the
        // overlay's children are positioned in back-image-local x.
        overlayGroup.setPosition(backImage.getX(), backImage.getY());

        // Child order is drawing order: back image, then scrolling cards, then the front image on
        // top. These Images are not ChordCards, so the overridden addActor passes them straight to
        // Group.
        addActor(backImage);
        addActor(overlayGroup);
        addActor(frontImage);

        // With a segmented back drawable, both images are shown only when that drawable reports
        // itself enabled.
        if (config.backDrawable instanceof SegmentedDrawable) {
            backImage.setVisible(((SegmentedDrawable) config.backDrawable).isEnabled());
            frontImage.setVisible(((SegmentedDrawable) config.backDrawable).isEnabled());
        }

        minPos = new Vector2();
        maxPos = new Vector2();
        currentPos = new Vector2();
        tmpPos = new Vector2();

        this.scrollEnabled = true;

    }

    @Override
    public void addActor(Actor actor) {
        if (actor instanceof ChordCard) {
            int slot = ((ChordCard) actor).getSlot();
            if (slot == 0) {
                addActorAfter(frontImage, actor);
            } else {
                overlayGroup.addActor(actor);
            }
        } else {
            super.addActor(actor);
        }
    }

    public Vector2 getMinPos() {
        return minPos;
    }

    public void setMinPos(float x, float y) {
        minPos.set(x, y);
    }

    public void setMaxPos(float x, float y) {
        this.maxPos.set(x, y);
    }

    /**
     * Each axis is clamped into minPos..maxPos, then the back image and overlay animate to the
     * target over 0.1 seconds; while scrolling is disabled the call does nothing.
     */
    public void scrollTo(final float x, final float y) {
        if (scrollEnabled) {
            float tx = MathUtils.clamp(x, minPos.x, maxPos.x);
            float ty = MathUtils.clamp(y, minPos.y, maxPos.y);
            backImage.addAction(Actions.moveTo(tx, ty, .1f));
            overlayGroup.addAction(Actions.moveTo(tx, ty, .1f));
        }
    }

    public Vector2 getCurrentPosition() {
        // Fills and returns the shared currentPos, which the next call overwrites; copy it to keep
        // it.
        currentPos.set(backImage.getX(), backImage.getY());
        return currentPos;

    }

    public void setScrollEnabled(final boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    // Scrolls so that the given slot becomes visible; returns the target position, or null if no scroll is needed.
    public Vector2 getSnapTarget(final int slot) {
        // Slot 0 is the fixed front image, so it never needs a scroll.
        if (slot == 0) {
            return null;
        } else {
            tmpPos.set(0f, 0f);
            Vector2 result = null;
            // The last slot and slot 1 snap the back image to a clamp limit, skipping the move
            // when it is already within 5 units. Unreversed, the last slot goes to minPos.x and
            // slot 1 to maxPos.x; reversed swaps them.
            if (slot == count) {
                if (reversed) {
                    if (Math.abs(backImage.getX() - maxPos.x) > 5f) {
                        tmpPos.set(maxPos.x, backImage.getY());
                        result = tmpPos;
                    }
                } else {
                    if (Math.abs(backImage.getX() - minPos.x) > 5f) {
                        tmpPos.set(minPos.x, backImage.getY());
                        result = tmpPos;
                    }
                }
            } else if (slot == 1) {
                if (reversed) {
                    if (Math.abs(backImage.getX() - minPos.x) > 5f) {
                        tmpPos.set(minPos.x, backImage.getY());
                        result = tmpPos;
                    }
                } else {
                    if (Math.abs(backImage.getX() - maxPos.x) > 5f) {
                        tmpPos.set(maxPos.x, backImage.getY());
                        result = tmpPos;
                    }
                }
            } else {
                // For the remaining slots posX is the slot's left edge inside the back image and
                // itemWidth its width. Example with back width 1000, end pieces 100 and 100, count
                // 6: middle 800, segments 200; slot 3 gives posX 300 unreversed and 500 reversed.
                float itemWidth = 0f;
                float posX = 0f;

                if (this.config.backDrawable instanceof SegmentedDrawable) {
                    SegmentedDrawable drawable = (SegmentedDrawable) this.config.backDrawable;
                    float minWidth = drawable.getLeftWidth();
                    float maxWidth = drawable.getRightWidth();
                    float middleWidth = backImage.getWidth() - minWidth - maxWidth;
                    float segmentWidth = middleWidth / (count - 2);
                    if (reversed) {
                        int segment = count - 1 - slot;
                        posX = minWidth + segment * segmentWidth;
                        itemWidth = segmentWidth;
                    } else {
                        posX = maxWidth + middleWidth * (slot - 2) / (count - 2);
                        itemWidth = segmentWidth;
                    }
                } else {
                    float segmentWidth = backImage.getWidth() / count;
                    if (reversed) {
                        int segment = count - slot;
                        posX = segment / (float) (count - 1) * backImage.getWidth();
                        itemWidth = segmentWidth;
                    } else {
                        int segment = slot - 1;
                        posX = segment / (float) count * backImage.getWidth();
                        itemWidth = segmentWidth;
                    }
                }

                // limit is maxPos.x in back-image-local x. A slot left of limit is moved so its
                // left edge lands at maxPos.x; a slot past limit plus extraWidth is moved so its
                // right edge lands there. Example: maxPos.x 200, back x -100, posX 250 gives limit
                // 300 and target x -50.
                float limit = maxPos.x - backImage.getX();
                if (posX < limit - 5f) {
                    tmpPos.set(backImage.getX() - posX + limit, backImage.getY());
                    result = tmpPos;
                } else if (posX + itemWidth > limit + extraWidth + 5f) {
                    tmpPos.set(backImage.getX() + (extraWidth + limit) - (posX + itemWidth), backImage.getY());
                    result = tmpPos;
                }
            }
            // The returned vector is the unclamped target, while scrollTo clamps it and ignores it
            // when scrolling is disabled; tmpPos is reused, so the result changes on the next
            // call.
            if (result != null) {
                scrollTo(result.x, result.y);
            }
            return result;
        }
    }

    public Image getBackImage() {
        return backImage;
    }

    public Image getFrontImage() {
        return frontImage;
    }

    public SoloStringHolder[] getItems() {
        return items;
    }

    public float getExtraWidth() {
        return extraWidth;
    }

    public void setExtraWidth(float extraWidth) {
        this.extraWidth = extraWidth;
    }

    // Maps an x coordinate to a slot index; 0 means the point lies on the front image.
    public int getIndexAt(final int stageX, final int stageY) {
        // stageX is compared with image positions without conversion, so results match only while
        // this group's coordinates coincide with stage coordinates.
        int result = 0;
        if (reversed) {
            // In this branch the locals swap roles: back is the front image at x 0 and front is
            // the scrolling back image.
            Image back = frontImage;
            Image front = backImage;
            int count = this.count;
            float localX = stageX;
            if (localX <= back.getWidth()) {
                result = 0;
            } else {

                float px = localX + back.getWidth() - front.getX() - maxPos.x;
                if (config.backDrawable instanceof SegmentedDrawable) {
                    SegmentedDrawable drawable = (SegmentedDrawable) config.backDrawable;
                    if (px < drawable.getLeftWidth()) {
                        result = count - 0;
                    } else if (px > front.getWidth() - drawable.getRightWidth()) {
                        result = count - (count - 1);
                    } else {
                        // Reversed slots run from count at the left end of the back image down to
                        // 1 at its right end.
                        result = (count - 1) - (int) ((count - 2) * (px - drawable.getLeftWidth()) / (front.getWidth() - drawable.getLeftWidth() - drawable.getRightWidth()));
                    }
                } else {
                    result = count - (int) ((count - 1) * (px / front.getWidth()));
                }
            }
        } else {
            Image back = backImage;
            Image front = frontImage;
            int count = this.count;

            float localX = stageX;
            if (localX >= front.getX()) {
                result = 0;
            } else {

                // px is the x inside the back image; unreversed, slot 1 lies at the left end and
                // slot count at the right.
                float px = localX - back.getX();
                if (config.backDrawable instanceof SegmentedDrawable) {
                    SegmentedDrawable drawable = (SegmentedDrawable) config.backDrawable;
                    if (px > back.getWidth() - drawable.getLeftWidth()) {
                        result = count - 0;
                    } else if (px < drawable.getRightWidth()) {
                        result = count - (count - 1);
                    } else {
                        // Example with end widths 100, middle 800, count 6: px 350 gives 250 * 4 /
                        // 800 = 1.25, truncated to 1, plus 2 = slot 3.
                        result = (int) ((px - drawable.getRightWidth()) * (count - 2) / (back.getWidth() - drawable.getLeftWidth() - drawable.getRightWidth())) + 2;
                    }
                } else {
                    // Even split: slot 1 starts at px 0 and each slot spans width / (count - 1).
                    result = 1 + (int) ((count - 1) * (px / back.getWidth()));
                }
            }
        }
        return result;
    }

    public void layoutItem(ChordCard cc, String name, SoloStringHolder cell, int slot, int type) {
        float posX = 0, posY = 0;
        // The card gets its chord before its width is read below, so placement uses the width it
        // has after setChord.
        cc.reset();
        cc.setChord(name, cell.getModel().index, slot, type);
        cc.playAnimation(this);
        if (reversed) {
            Image back = frontImage;
            Image front = backImage;
            int count = this.count;
            int cardIndex = cc.getSlot();
            float cardWidth = cc.getWidth();
            if (cardIndex == 0) {
                float leftMargin = 0;
                // Before the scroller is on a stage the viewport is null and the margin stays 0.
                Viewport vp = getStageViewport();
                if (vp instanceof GameViewport) {
                    leftMargin = ((GameViewport) vp).getLeftMargin();
                }
                posX = back.getX() + (back.getWidth() - cardWidth + leftMargin) * .5f;
            } else {

                // Slots above 0 use x relative to the back image, the coordinates of the overlay
                // that addActor puts them in; each formula centres the card on its segment.
                if (config.backDrawable instanceof SegmentedDrawable) {
                    SegmentedDrawable drawable = (SegmentedDrawable) config.backDrawable;
                    float segmentWidth = drawable.getMiddleWidth();
                    posX = drawable.getLeftWidth() + (count - cardIndex - 1) * segmentWidth - (cardWidth - segmentWidth) * .5f;
                } else {
                    float segmentWidth = front.getWidth() / (float) count * 1f;
                    posX = (count - cardIndex) * segmentWidth - (cardWidth - segmentWidth) * .5f;
                }
            }
        } else {
            Image back = frontImage;
            Image front = backImage;
            int count = this.count;
            int cardIndex = cc.getSlot();
            float cardWidth = cc.getWidth();
            if (cardIndex == 0) {
                float rightMargin = 0;
                Viewport vp = getStageViewport();
                if (vp instanceof GameViewport) {
                    rightMargin = ((GameViewport) vp).getRightMargin();
                }
                // Example: front image at 800, width 200, card 100, right margin 40 gives x = 800
                // + (200 - 100 - 40) / 2 = 830.
                posX = back.getX() + (back.getWidth() - cardWidth - rightMargin) * 0.5f;
            } else {
                if (config.backDrawable instanceof SegmentedDrawable) {
                    SegmentedDrawable drawable = (SegmentedDrawable) config.backDrawable;
                    float segmentWidth = drawable.getMiddleWidth();
                    if (cardIndex == 1) {
                        // Slot 1 is centred in the end piece that starts at local x 0.
                        posX = (drawable.getRightWidth() - cardWidth) * .5f;
                    } else {
                        posX = drawable.getRightWidth() + (cardIndex - 2) * segmentWidth - (cardWidth - segmentWidth) * .5f;
                    }
                } else {
                    float segmentWidth = front.getWidth() / (float) count * 1f;
                    // Example: width 600, count 6, segment 100, card 80, slot 3 gives x = 200 + 10
                    // = 210, centring the card on 200..300.
                    posX = (cardIndex - 1) * segmentWidth - (cardWidth - segmentWidth) * .5f;
                }
            }
        }
        {
            float height = cc.getHeight();
            // Centres the card vertically on the cell model's y position.
            posY = cell.getModel().position.y - height * 0.5f;
        }
        cc.setX(posX);
        cc.setY(posY);
    }

    /**
     * Returns null while this group is not on a stage.
     */
    private Viewport getStageViewport() {
        Stage stage = getStage();
        return stage != null ? stage.getViewport() : null;
    }
}
