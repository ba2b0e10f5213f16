package com.dradario.guitar.screen2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;
import com.dradario.bundle.BundleDialog;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.bundle.PurchaseSource;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.result.PlatformHelper;
import com.dradario.inapplibrary.InAppConfig;
import com.dradario.inapplibrary.PaidBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;

/**
 * The bundle from Choose Guitar, from the start: the bundle-only guitar offers the bundle, and
 * what Play answers to Buy decides whether it stays bundle-only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class ChooseGuitarBundleTest {

    private GameStart start;
    private GuitarGame game;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
        // The guitars are enum constants: an earlier test's screen leaves its flags on them.
        GuitarType.DISTORTION.setBundleOnly(false);
    }

    @After
    public void tearDown() {
        BundleDialog.INSTANCE.pause();
        start.stop();
    }

    /** From the launcher to the main menu, then Choose Guitar as the menu's Guitar row opens it. */
    private ChooseGuitarScreen openChooseGuitar() throws InterruptedException {
        game = start.toMenu(start.start());
        game.screenRouter.open(ScreenType.CHOOSE_GUITAR);
        for (int i = 0; i < 300 && !(game.getScreen() instanceof ChooseGuitarScreen); i++) {
            start.frames(1);
        }
        start.frames(10);
        return (ChooseGuitarScreen) game.getScreen();
    }

    @Test
    public void unpaidStoreKeepsTheBundleOnlyGuitarLocked() throws InterruptedException {
        PaidBillingService.install(new InAppBillingService());
        ChooseGuitarScreen screen = openChooseGuitar();
        assertTrue(GuitarType.DISTORTION.isBundleOnly());

        // What a tap on the bundle-only card does (CarouselListener).
        screen.chooser.show(screen.stage, PurchaseSource.CHOOSE_GUITAR, 0f);
        start.frames(30);
        assertTrue(BundlePurchaseController.isBundleReady());
        screen.chooser.onBuyClicked();
        start.frames(5);

        assertFalse(screen.appPrefs.isBundlePurchased());
        assertTrue(GuitarType.DISTORTION.isBundleOnly());
    }

    /**
     * Play answers paid (a purchase signed with the test's keys), but the app's public key is
     * empty (PlatformHelper.BILLING_KEY): no signature verifies, so nothing unlocks.
     */
    @Test
    public void paidAnswerDoesNotVerifyWithoutTheAppsKey() throws InterruptedException {
        KeyPair playKeys = PaidBillingService.newKeys();
        PaidBillingService.install(new PaidBillingService(playKeys));
        ChooseGuitarScreen screen = openChooseGuitar();

        screen.chooser.onBuyClicked();
        ((PlatformHelper) game.platform2).onActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK,
                PaidBillingService.purchaseResult(playKeys, "guitar.lite.premium"));
        start.frames(5);

        assertFalse(screen.appPrefs.isBundlePurchased());
        assertTrue(GuitarType.DISTORTION.isBundleOnly());
    }
}
