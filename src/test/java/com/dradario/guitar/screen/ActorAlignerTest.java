/*
 * Tests ActorAligner, which moves the actors of a 1136x640 layout according to the layout's align
 * and the viewport's extra space, and can also mirror them. setUp fakes Gdx.gl and Gdx.graphics,
 * then gives the viewport a 1136x640 world on a 2340x1080 screen, which the first test checks
 * yields 250 units of extra space.
 */
package com.dradario.guitar.screen;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.GdxFakes;
import com.dradario.core.model.ActorModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import device.Natives;

/**
 * A 1136x640 layout on a 2340x1080 screen has 250 units of extra width: actors are shifted, or
 * mirrored for the other hand, according to the side the layout keeps to.
 */
public class ActorAlignerTest {
    private GameViewport viewport;
    private ActorModel layout;

    @BeforeClass
    public static void natives() {
        // Loads native code once for the class, before any test runs.
        Natives.load();
    }

    @Before
    public void setUp() {
        // The fake GL and graphics are in place before the viewport is built and updated.
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        viewport = new GameViewport();
        viewport.setWorldSize(1136, 640);
        viewport.update(2340, 1080, true);
        layout = new ActorModel();
        layout.setWidth(1136);
        layout.setHeight(640);
    }

    /**
     * Places an actor at x with the given width, at y 0 with height 10.
     */
    private static Actor actorAt(float x, float width) {
        Actor actor = new Actor();
        actor.setBounds(x, 0, width, 10);
        return actor;
    }

    @Test
    public void aLeftAlignedLayoutPullsItsRightHalfIntoTheExtraSpace() {
        assertEquals(250, viewport.getExtraSpace());
        layout.setAlign(Align.left);
        Actor left = actorAt(100, 50);
        Actor right = actorAt(800, 50);

        new ActorAligner(layout, viewport).arrange(false, left, right);

        assertEquals(100, left.getX(), 0.001f);
        // The right actor moves from 800 by the full 250 to 550; the left one at 100 stays where
        // it was.
        assertEquals(550, right.getX(), 0.001f);
    }

    @Test
    public void mirroringACentredLayoutFlipsEachActorAcrossTheWorldAndShiftsItOutward() {
        layout.setAlign(Align.center);
        Actor left = actorAt(100, 50);
        Actor right = actorAt(900, 100);

        new ActorAligner(layout, viewport).arrange(true, left, right);

        // 1136 - 100 - 50 = 986, moved left by 125; 1136 - 900 - 100 = 136, moved right by 125.
        assertEquals(861, left.getX(), 0.001f);
        assertEquals(261, right.getX(), 0.001f);
    }
}
