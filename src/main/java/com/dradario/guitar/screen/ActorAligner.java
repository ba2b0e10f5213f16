/*
 * Moves actors horizontally to suit the screen's alignment, using the viewport's center offset.
 * The plain mode shifts each actor by an amount that depends on which half of the world it sits
 * in. The mirror mode first reflects each actor across the world center and then applies an
 * alignment-dependent shift. When both left and right flags are set, the left behavior wins.
 */
package com.dradario.guitar.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.model.ActorModel;

public final class ActorAligner {

    private final ActorModel screen;
    private final GameViewport viewport;

    public ActorAligner(ActorModel screen, GameViewport viewport) {
        this.screen = screen;
        this.viewport = viewport;
    }

    public final void arrange(boolean mirror, Actor... actors) {
        if (actors == null) {
            // An empty array is allowed and leaves everything unchanged.
            throw new IllegalArgumentException("actors can not be null");
        }
        if (!mirror) {
            shiftActors(screen.getAlign(), actors);
        }
        else {
            mirrorActors(screen.getAlign(), actors);
        }
    }

    private void shiftActors(int align, Actor... actors) {
        boolean alignLeft = (align & Align.left) != 0;
        boolean alignRight = (align & Align.right) != 0;
        final float centerOffset = viewport.getCenterOffset();
        final float worldWidth = screen.getWidth();
        final float worldCenter = worldWidth * 0.5f;

        if (alignLeft) {
            for (Actor actor : actors) {
                final float x = actor.getX();
                // With left alignment only actors in the right half move; for example, with
                // worldWidth 800 and centerOffset 40, x 500 becomes 420, while x 100 stays.
                if (x > worldCenter) {
                    actor.setX(x - centerOffset * 2);
                }
            }
        } else
        if (alignRight) {
            for (Actor actor : actors) {
                final float x = actor.getX();
                if (x < worldCenter) {
                    actor.setX(x + centerOffset * 2);
                }
            }
        }
        else {
            // With neither flag set, both halves move toward the center: x 100 becomes 140 and x
            // 500 becomes 460 under the same numbers.
            for (Actor actor : actors) {
                final float x = actor.getX();
                if (x < worldCenter) {
                    actor.setX(x + centerOffset);
                }
                else {
                    actor.setX(x - centerOffset);
                }
            }
        }
    }

    private void mirrorActors(int align, Actor... actors) {
        boolean alignLeft = (align & Align.left) != 0;
        boolean alignRight = (align & Align.right) != 0;
        final float centerOffset = viewport.getCenterOffset();
        final float worldWidth = screen.getWidth();
        final float worldCenter = worldWidth * 0.5f;

        if (alignLeft) {
            for (Actor actor : actors) {
                final float width = actor.getWidth();
                // Reflection keeps the actor's width, so width 800, x 100 and width 50 give a
                // mirrored x of 650.
                final float mirror = worldWidth - actor.getX() - width;

                // The half is judged by the position before mirroring.
                if (actor.getX() < worldCenter) {
                    actor.setX(mirror - centerOffset * 2);
                } else {
                    actor.setX(mirror);
                }
            }
        }
        else
        if (alignRight) {
            for (Actor actor : actors) {
                final float width = actor.getWidth();
                final float mirror = worldWidth - actor.getX() - width;

                if (actor.getX() < worldCenter) {
                    actor.setX(mirror);
                } else {
                    actor.setX(mirror + centerOffset * 2);
                }
            }
        }
        else {
            for (Actor actor : actors) {
                final float width = actor.getWidth();
                final float mirror = worldWidth - actor.getX() - width;

                if (actor.getX() < worldCenter) {
                    actor.setX(mirror - centerOffset);
                } else {
                    actor.setX(mirror + centerOffset);
                }
            }
        }
    }

}
