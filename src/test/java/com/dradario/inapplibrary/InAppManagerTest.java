/*
 * Runs InAppManager against Play billing services installed into Robolectric's bind table: none,
 * the plain InAppBillingService, and PaidBillingService signing with the test's key pair or with
 * another one. startManager builds the manager with a GoogleStore holding the Base64 public key of
 * appKeys, then idles the main looper so the bind and setup finish before the checks. The callback
 * and the init lambda record their outcomes in fields that each test reads. The purchase tests
 * feed handleActivityResult an intent built by PaidBillingService.purchaseResult.
 */
package com.dradario.inapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.dradario.inapplibrary.google.GoogleStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.util.Collections;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InAppManagerTest {
    private static final String SKU = "guitar.lite.premium";

    private Activity activity;
    private KeyPair appKeys;
    private IaProduct product;
    /**
     * Set by the init callback; stays false when setup fails, as when no service is bound.
     */
    private boolean inited;
    /**
     * Last product and error the purchase callback got; null means it was not called that way.
     */
    private IaProduct purchased;
    private Throwable purchaseError;

    private final PurchaseCallback callback = new PurchaseCallback() {
        @Override
        public void onPurchased(IaProduct iaProduct) {
            purchased = iaProduct;
        }

        @Override
        public void onPurchaseFailed(IaProduct iaProduct, Throwable e) {
            purchaseError = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // A fresh RSA pair for each test; its public half is what the store verifies against.
        appKeys = PaidBillingService.newKeys();
        product = new IaProduct(SKU);
    }

    private InAppManager startManager() {
        InAppManager manager = new InAppManager(activity, new GoogleStore(PaidBillingService.publicKey(appKeys)), Collections.singletonList(product), () -> {
            inited = true;
            return Unit.INSTANCE;
        });
        // Runs pending main-looper work, such as the service connection, so setup is done when
        // startManager returns.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void unpaidStandInKeepsProductUnboughtAndRefusesPurchase() {
        PaidBillingService.install(new InAppBillingService());
        InAppManager manager = startManager();

        assertTrue(inited);
        assertFalse(manager.isPurchased(product));
        manager.purchase(product, callback);
        assertNull(purchased);
        assertTrue(purchaseError instanceof IaException);
        assertFalse(manager.isPurchased(product));
    }

    @Test
    public void withoutPlayServiceSetupFailsAndPurchaseFails() {
        // No service is installed, so the bind has nothing to connect to.
        InAppManager manager = startManager();

        assertFalse(inited);
        assertFalse(manager.isPurchased(product));
        manager.purchase(product, callback);
        assertNull(purchased);
        assertTrue(purchaseError != null);
    }

    @Test
    public void paidServiceFromTestOwnsProductAndFillsPrice() {
        PaidBillingService.install(new PaidBillingService(appKeys, SKU));
        InAppManager manager = startManager();

        assertTrue(inited);
        assertTrue(manager.isPurchased(product));
        // PaidBillingService reports 1990000 price micros, which is 1.99 USD.
        assertEquals(1.99f, manager.getProduct(SKU).getPriceAmount(), 0.0001f);
        assertEquals("USD", manager.getProduct(SKU).getCurrency());
    }

    @Test
    public void ownedPurchaseSignedWithAnotherKeyDoesNotCount() throws Exception {
        // Owned purchases are signed with a second, unrelated key pair, so their signatures cannot
        // verify against appKeys.
        PaidBillingService.install(new PaidBillingService(PaidBillingService.newKeys(), SKU));
        InAppManager manager = startManager();

        assertTrue(inited);
        assertFalse(manager.isPurchased(product));
    }

    @Test
    public void verifiedPurchaseResultBuysProduct() {
        // Owns nothing at start, so only the purchase result can make the product bought.
        PaidBillingService.install(new PaidBillingService(appKeys));
        InAppManager manager = startManager();
        assertFalse(manager.isPurchased(product));

        manager.purchase(product, callback);
        assertNull(purchaseError);
        // True means the manager took the result as its own request and, with a valid signature,
        // reported the product to the callback.
        assertTrue(manager.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK, PaidBillingService.purchaseResult(appKeys, SKU)));
        assertEquals(product, purchased);
        assertTrue(manager.isPurchased(product));
    }

    @Test
    public void purchaseResultSignedWithAnotherKeyFails() {
        PaidBillingService.install(new PaidBillingService(appKeys));
        InAppManager manager = startManager();
        manager.purchase(product, callback);

        Intent forged = PaidBillingService.purchaseResult(PaidBillingService.newKeys(), SKU);
        assertTrue(manager.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK, forged));
        assertNull(purchased);
        assertTrue(purchaseError instanceof IaException);
        assertFalse(manager.isPurchased(product));
    }

    @Test
    public void cancelledOrOtherRequestResultIsNotHandled() {
        PaidBillingService.install(new PaidBillingService(appKeys));
        InAppManager manager = startManager();
        manager.purchase(product, callback);

        // A cancelled result and a result for request code 1 are both declined and buy nothing.
        assertFalse(manager.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_CANCELED, new Intent()));
        assertFalse(manager.handleActivityResult(1, Activity.RESULT_OK, new Intent()));
        assertNull(purchased);
        assertFalse(manager.isPurchased(product));
    }
}
