/*
 * Serves as the IInAppBillingService binder for InAppManagerTest. Billing support, buy intents and
 * purchases answer response code 0, details list a 1.99 USD price, and getPurchases returns each
 * owned sku with a SHA1withRSA signature made by signingKeys. The static helpers create RSA keys,
 * export the public key as Base64, and build the signed purchase data that both getPurchases and
 * purchaseResult use, so a signature verifies only against the matching public key.
 */
package com.dradario.inapplibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Test-side Play billing service that answers paid: it owns the given skus, signed with the
 * given key pair, and lets a purchase start.
 */
public final class PaidBillingService extends IInAppBillingService.Stub {
    private final KeyPair signingKeys;
    /**
     * Skus reported as owned; with none given, getPurchases returns empty lists.
     */
    private final String[] ownedSkus;

    public PaidBillingService(KeyPair signingKeys, String... ownedSkus) {
        this.signingKeys = signingKeys;
        this.ownedSkus = ownedSkus;
    }

    /** Puts a Play billing service on the device: BillingHelper's bind gets it. */
    public static void install(IBinder service) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Robolectric hands this binder, under the given component name, to a bindService call
        // made with this intent.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "InAppBillingService"), service);
    }

    public static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Checked failures are rethrown as AssertionError, failing the calling test.
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String publicKey(KeyPair keys) {
        // The X.509 encoding of the public key, in Base64 with the standard alphabet.
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** What Play's purchase screen hands back for a bought sku, signed with the given keys. */
    public static Intent purchaseResult(KeyPair keys, String sku) {
        return new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseData(sku))
                .putExtra("INAPP_DATA_SIGNATURE", sign(keys, purchaseData(sku)));
    }

    static String purchaseData(String sku) {
        // For sku "x" this yields {"productId":"x","purchaseState":0,"purchaseToken":"token-x"};
        // the same string is built both for signing and for sending, so the signature matches the
        // data sent.
        return "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\"}";
    }

    static String sign(KeyPair keys, String data) {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(keys.getPrivate());
            // Signs the bytes of data in the platform default charset.
            signer.update(data.getBytes());
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            // Each requested sku gets the same details: 1990000 micros is 1.99, matching the
            // "$1.99" text.
            details.add("{\"productId\":\"" + sku + "\",\"price\":\"$1.99\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}");
        }
        Bundle answer = new Bundle();
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // An immutable PendingIntent for a plain "buy" action, so a purchase can start.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String sku : ownedSkus) {
            data.add(purchaseData(sku));
            // The data and signature lists are filled in step, so entry i of one belongs to entry
            // i of the other.
            signatures.add(sign(signingKeys, purchaseData(sku)));
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }
}
