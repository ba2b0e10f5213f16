/*
 * Drives the BundleDialog singleton on a real scene2d Stage, with libGDX made of test fakes under
 * Robolectric. show adds a PurchaseDialog scaled to the screen and centred vertically, with the
 * formatted price on its buy button, and its click listeners report to a BundleEventListener. hide
 * keeps the dialog up while it slides out over later stage frames, then runs the given runnable,
 * removes the dialog and drops its assets. The static helpers newStage, find and click are reused
 * by BundlePurchaseControllerTest.
 */
package com.dradario.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.ui.dialog.CloseClickListener;
import com.dradario.guitar.ui.dialog.PurchaseClickListener;
import com.dradario.guitar.ui.dialog.PurchaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.Natives;

@RunWith(RobolectricTestRunner.class)
public class BundleDialogTest {
    private Stage stage;
    /**
     * Listener calls in arrival order, compared as a list string.
     */
    private final List<String> events = new ArrayList<>();

    private final BundleEventListener listener = new BundleEventListener() {
        @Override
        public void onClosed() {
            events.add("closed");
        }

        @Override
        public void onBuyClicked() {
            events.add("buy");
        }
    };

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    /** libGDX as the dialog needs it: the APK's assets, GL, input and a 1280x720 stage. */
    static Stage newStage() {
        // Gdx fields are global statics, so each call replaces whatever an earlier test set.
        Gdx.app = GdxFakes.fake(com.badlogic.gdx.Application.class);
        // The APK's assets, read from src/main/assets (Robolectric's asset descriptors need
        // java.io opened to close on this JVM).
        GdxFakes.Answer assets = args -> new FileHandle(new File("src/main/assets", (String) args[0]));
        Gdx.files = GdxFakes.fake(Files.class, "internal", assets, "getFileHandle", assets);
        Gdx.gl = Gdx.gl20 = new AndroidGL20();
        Gdx.input = GdxFakes.fake(Input.class);
        // The fake screen size matches the 1280x720 viewport, so stage units equal pixels in the
        // assertions below.
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 1280, "getHeight", 720);
        // The batch is a fake, so actors can act and be laid out without drawing.
        return new Stage(new StretchViewport(1280, 720), GdxFakes.fake(Batch.class));
    }

    @Before
    public void setUp() {
        stage = newStage();
    }

    @After
    public void tearDown() {
        // INSTANCE outlives each test, so it is paused after each one to keep a shown dialog from
        // carrying over into the next test.
        BundleDialog.INSTANCE.pause();
    }

    /**
     * Searches depth first in child order and returns the first descendant of the type, or null
     * when there is none. The group passed in is not itself tested.
     */
    static <T> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike find, this fires every matching listener on every descendant, so two listeners of the
     * same type would both report.
     */
    static void click(Group group, Class<? extends ClickListener> type) {
        for (Actor actor : group.getChildren()) {
            for (EventListener l : actor.getListeners()) {
                if (type.isInstance(l)) {
                    ((ClickListener) l).clicked(null, 0, 0);
                }
            }
            if (actor instanceof Group) {
                click((Group) actor, type);
            }
        }
    }

    @Test
    public void showSlidesOfferInWithPriceAndReportsBuyAndClose() {
        BundleDialog.INSTANCE.show(stage, new AssetManager(), 1.99f, "$", listener, 0f);
        // One second of stage time lets the slide-in finish before positions are read.
        stage.act(1f);

        PurchaseDialog dialog = find(stage.getRoot(), PurchaseDialog.class);
        assertNotNull(dialog);
        assertTrue(BundleDialog.isShowing());
        // 720 / 640 design height
        assertEquals(1.125f, dialog.getScaleX(), 0.0001f);
        // Centred vertically: for example, a dialog 600 units high should sit at y = (720 - 600) /
        // 2 = 60. The height here is the unscaled getHeight().
        assertEquals((720 - dialog.getHeight()) / 2f, dialog.getY(), 0.01f);

        Button buy = find(dialog, Button.class);
        // The price and the currency are joined with one space, and 1.99f prints as "1.99".
        assertEquals("1.99 $", find(buy, Label.class).getText().toString());
        click(dialog, PurchaseClickListener.class);
        click(dialog, CloseClickListener.class);
        // The events follow the order of the clicks: the buy click, then the close click.
        assertEquals("[buy, closed]", events.toString());
    }

    @Test
    public void hideSlidesOutThenRunsRunnableAndReleases() {
        BundleDialog.INSTANCE.show(stage, new AssetManager(), 1.99f, "$", listener, 0f);
        stage.act(1f);

        BundleDialog.INSTANCE.hide(() -> events.add("hidden"));
        // hide only starts the slide-out, so the dialog still counts as showing until the stage
        // has acted.
        assertTrue(BundleDialog.isShowing());
        // Five frames of 0.2 s add up to one second of stage time, enough for the slide-out to
        // end.
        for (int frame = 0; frame < 5; frame++) {
            stage.act(0.2f);
        }

        assertEquals("[hidden]", events.toString());
        assertFalse(BundleDialog.isShowing());
        assertEquals(0, stage.getActors().size);
        // The atlas and texture fields are read through static accessors, and both must be null
        // once the dialog has been released.
        assertEquals(null, BundleDialog.getAtlasAsset(BundleDialog.INSTANCE));
        assertEquals(null, BundleDialog.getTextureAsset(BundleDialog.INSTANCE));
    }
}
