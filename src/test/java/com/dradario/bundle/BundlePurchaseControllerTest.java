/*
 * Runs BundlePurchaseController against a real InAppManager and GoogleStore whose Play billing
 * binder is a test service. The store checks purchases against the public half of a key pair made
 * for the test. A buy click is always logged, but the bundle flag in the app's preferences is set
 * only by an activity result holding a purchase signed with that key, and AppComponent.initialize
 * then runs once. Showing the offer logs an impression with its source. Closing logs at once but
 * tells the listener only after the slide-out has ended on the stage.
 */
package com.dradario.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.GdxFakes;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.ui.dialog.CloseClickListener;
import com.dradario.guitar.ui.dialog.PurchaseDialog;
import com.dradario.inapplibrary.IaProduct;
import com.dradario.inapplibrary.InAppConfig;
import com.dradario.inapplibrary.InAppManager;
import com.dradario.inapplibrary.PaidBillingService;
import com.dradario.inapplibrary.google.GoogleStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.Natives;

@RunWith(RobolectricTestRunner.class)
public class BundlePurchaseControllerTest {
    private static final String SKU = "guitar.lite.premium";
    private static final String PREFS = "com.dradario.guitar";

    /**
     * Analytics calls as strings: "name", or "name {params}" through the map's toString.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh key pair.
     */
    private final KeyPair appKeys = PaidBillingService.newKeys();
    private Stage stage;
    private AppPreferences settings;
    private InAppManager billing;
    /**
     * Counts AppComponent.initialize calls, which happen only after an accepted purchase.
     */
    private int initialized;

    private final AnalyticsTracker analytics = GdxFakes.fake(AnalyticsTracker.class,
            "sendEvent", (GdxFakes.Answer) args -> sent.add((String) args[0]),
            "sendEventWithParams", (GdxFakes.Answer) args -> sent.add(args[0] + " " + args[1]));

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        stage = BundleDialogTest.newStage();
        Context context = RuntimeEnvironment.getApplication();
        // Must come after newStage, which installs its own Gdx.app fake; this one adds
        // getPreferences backed by Android shared preferences, the way the backend opens them.
        Gdx.app = GdxFakes.fake(com.badlogic.gdx.Application.class,
                "getPreferences", (GdxFakes.Answer) args -> new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)));
        // Clears the PrefsManager singleton so getInstanceNamed opens fresh preferences through
        // the Gdx.app set just above.
        Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        settings = new AppPreferences(new PrefsSettings(PrefsManager.getInstanceNamed(PREFS)), PREFS);
    }

    @After
    public void tearDown() {
        BundleDialog.INSTANCE.pause();
    }

    /** The controller as the game gets it, over the billing that the given Play service answers. */
    private BundlePurchaseController controller(IBinder playService) {
        // The Play service must be installed before InAppManager is built, because the manager is
        // created over it.
        PaidBillingService.install(playService);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        billing = new InAppManager(activity, new GoogleStore(PaidBillingService.publicKey(appKeys)),
                Collections.singletonList(new IaProduct(SKU)), null);
        // Runs any work posted to the main looper while the manager started, so billing is ready
        // before the controller uses it.
        shadowOf(Looper.getMainLooper()).idle();
        // The fake AppComponent hands out this test's billing and counts initialize calls in the
        // initialized field.
        AppComponent component = GdxFakes.fake(AppComponent.class,
                "getInAppBilling", billing,
                "initialize", (GdxFakes.Answer) args -> initialized++);
        return new BundlePurchaseController(component, settings, analytics, new AssetManager());
    }

    @Test
    public void unpaidStoreKeepsBundleLocked() {
        BundlePurchaseController controller = controller(new InAppBillingService());

        controller.onBuyClicked();

        // The click is logged even though this store never produces a purchase.
        assertEquals("[bundle_click_buy]", sent.toString());
        assertFalse(settings.isBundlePurchased());
        assertEquals(0, initialized);
    }

    @Test
    public void paidPurchaseUnlocksBundle() {
        BundlePurchaseController controller = controller(new PaidBillingService(appKeys));
        controller.onBuyClicked();
        // Clicking buy alone unlocks nothing; the flag waits for the purchase result.
        assertFalse(settings.isBundlePurchased());

        // Feeds the result the purchase flow would return, with the manager's request code,
        // RESULT_OK and a purchase of SKU signed with appKeys.
        billing.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK, PaidBillingService.purchaseResult(appKeys, SKU));

        assertEquals("[bundle_click_buy, bundle_purchase]", sent.toString());
        assertTrue(settings.isBundlePurchased());
        assertEquals(1, initialized);
    }

    @Test
    public void purchaseSignedWithAnotherKeyKeepsBundleLocked() {
        BundlePurchaseController controller = controller(new PaidBillingService(appKeys));
        controller.onBuyClicked();

        // Same flow, but the purchase is signed with a new key pair, so its signature does not
        // match the store's public key and nothing is unlocked or logged beyond the click.
        billing.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK, PaidBillingService.purchaseResult(PaidBillingService.newKeys(), SKU));

        assertEquals("[bundle_click_buy]", sent.toString());
        assertFalse(settings.isBundlePurchased());
        assertEquals(0, initialized);
    }

    @Test
    public void offerFromLockedSongLogsImpressionAndCloseTellsListenerAfterSlideOut() {
        BundlePurchaseController controller = controller(new InAppBillingService());
        List<String> heard = new ArrayList<>();
        controller.setListener(new BundleEventListener() {
            @Override
            public void onClosed() {
                heard.add("closed");
            }

            @Override
            public void onBuyClicked() {
                heard.add("buy");
            }
        });

        controller.show(stage, PurchaseSource.DIALOG_LOCKED_SONG, 0f);
        stage.act(1f);
        PurchaseDialog dialog = BundleDialogTest.find(stage.getRoot(), PurchaseDialog.class);
        assertTrue(BundlePurchaseController.isBundleReady());
        // The DIALOG_LOCKED_SONG source is logged under the "from" value picker_locked_song_cell.
        assertEquals("[bundle_impression {from=picker_locked_song_cell}]", sent.toString());

        BundleDialogTest.click(dialog, CloseClickListener.class);
        assertEquals("[bundle_impression {from=picker_locked_song_cell}, bundle_close]", sent.toString());
        // bundle_close is logged as soon as close is clicked, but the listener has heard nothing
        // yet, because it is told only after the slide-out.
        assertTrue(heard.isEmpty());
        for (int frame = 0; frame < 5; frame++) {
            stage.act(0.2f);
        }
        assertEquals("[closed]", heard.toString());
        // The controller reports the bundle as not ready once the dialog has closed.
        assertFalse(BundlePurchaseController.isBundleReady());
    }
}
