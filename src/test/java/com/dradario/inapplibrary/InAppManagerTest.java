package com.dradario.inapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.dradario.inapplibrary.google.GoogleStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InAppManagerTest {
    private static final String SKU = "guitar.lite.premium";

    private Activity activity;
    private KeyPair appKeys;
    private IaProduct product;
    private boolean inited;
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
        appKeys = newKeys();
        product = new IaProduct(SKU);
    }

    private static KeyPair newKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    private void installPlayService(IBinder service) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), service);
    }

    private InAppManager startManager() {
        String publicKey = Base64.getEncoder().encodeToString(appKeys.getPublic().getEncoded());
        InAppManager manager = new InAppManager(activity, new GoogleStore(publicKey), Collections.singletonList(product), () -> {
            inited = true;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void unpaidStandInKeepsProductUnboughtAndRefusesPurchase() {
        installPlayService(new InAppBillingService());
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
        InAppManager manager = startManager();

        assertFalse(inited);
        assertFalse(manager.isPurchased(product));
        manager.purchase(product, callback);
        assertNull(purchased);
        assertTrue(purchaseError != null);
    }

    @Test
    public void paidServiceFromTestOwnsProductAndFillsPrice() {
        installPlayService(new PaidBillingService(appKeys, SKU));
        InAppManager manager = startManager();

        assertTrue(inited);
        assertTrue(manager.isPurchased(product));
        assertEquals(1.99f, manager.getProduct(SKU).getPriceAmount(), 0.0001f);
        assertEquals("USD", manager.getProduct(SKU).getCurrency());
    }

    @Test
    public void ownedPurchaseSignedWithAnotherKeyDoesNotCount() throws Exception {
        installPlayService(new PaidBillingService(newKeys(), SKU));
        InAppManager manager = startManager();

        assertTrue(inited);
        assertFalse(manager.isPurchased(product));
    }

    @Test
    public void verifiedPurchaseResultBuysProduct() {
        installPlayService(new PaidBillingService(appKeys));
        InAppManager manager = startManager();
        assertFalse(manager.isPurchased(product));

        manager.purchase(product, callback);
        assertNull(purchaseError);
        Intent result = new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", PaidBillingService.purchaseData(SKU))
                .putExtra("INAPP_DATA_SIGNATURE", PaidBillingService.sign(appKeys, PaidBillingService.purchaseData(SKU)));

        assertTrue(manager.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_OK, result));
        assertEquals(product, purchased);
        assertTrue(manager.isPurchased(product));
    }

    @Test
    public void cancelledOrOtherRequestResultIsNotHandled() {
        installPlayService(new PaidBillingService(appKeys));
        InAppManager manager = startManager();
        manager.purchase(product, callback);

        assertFalse(manager.handleActivityResult(InAppConfig.getRequestCode(), Activity.RESULT_CANCELED, new Intent()));
        assertFalse(manager.handleActivityResult(1, Activity.RESULT_OK, new Intent()));
        assertNull(purchased);
        assertFalse(manager.isPurchased(product));
    }
}
