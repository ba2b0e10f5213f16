/*
 * Binds the Play billing service, checks in-app billing v3 support, and then serves two
 * operations. queryInventory reads owned purchases page by page, plus product details if asked.
 * launchPurchase opens Play's buy screen, and its result arrives later through
 * handleActivityResult. Both operations need startSetup to have reported success, or
 * checkSetupDone throws, and both pass through startAsync, which throws while asyncInProgress is
 * still set. Every path that ends an operation clears that flag. Purchase data is kept only when
 * verifyPurchase accepts its RSA signature, and purchases completed later are added to the
 * inventory of the last successful query.
 */
package com.dradario.inapplibrary.google.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Talks to Google Play's In-app Billing v3 service for one app: binds it, lists owned products
 * and their details, and runs the purchase flow. Purchase data counts only when its signature
 * verifies against the app's public key. One operation at a time; prepareAsync ends one left
 * unfinished (a purchase flow the user never returned from).
 */
public final class BillingHelper {
    /**
     * Response codes of the billing service, followed by this helper's own negative codes for
     * failures that happen on this side of the call, such as a RemoteException or a bad signature.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    static final int BILLINGHELPER_REMOTE_EXCEPTION = -1001;
    static final int BILLINGHELPER_BAD_RESPONSE = -1002;
    static final int BILLINGHELPER_VERIFICATION_FAILED = -1003;
    static final int BILLINGHELPER_SEND_INTENT_FAILED = -1004;

    private static final String TAG = "BillingHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * Holds the application context taken in the constructor, so binding does not hold on to the
     * caller's activity; startSetup binds and dispose unbinds through this same context.
     */
    private final Context context;
    private final String publicKey;
    /**
     * Set when the service connects and cleared on disconnect or dispose; operations reach it only
     * after checkSetupDone, which fails once setupDone has been cleared alongside it.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    private boolean setupDone;
    /**
     * A purchase flow keeps this set from launchPurchase until handleActivityResult, so until then
     * any other operation throws in startAsync.
     */
    private boolean asyncInProgress;
    /**
     * handleActivityResult matches on this code; a non-null purchaseListener marks a flow that is
     * still pending.
     */
    private int requestCode;
    private PurchaseListener purchaseListener;
    /**
     * Holds the inventory from the most recent successful queryInventory and stays null until
     * then, so a purchase finished before any query reaches only the listener.
     */
    private Inventory inventory;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = base64PublicKey;
    }

    /**
     * The listener is called from the connection callback once the service is bound, or right away
     * when binding is refused. setupDone becomes true only when isBillingSupported answers OK for
     * in-app items.
     */
    public void startSetup(final SetupListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                if (service == null) {
                    // A null binder gives no interface, and that is reported as billing being
                    // unavailable.
                    listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
                    return;
                }
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    // For example, a response of 3 leaves setupDone false, so every later
                    // operation throws in checkSetupDone.
                    setupDone = response == BILLING_RESPONSE_RESULT_OK;
                    listener.onSetupFinished(new BillingResult(response, setupDone ? "Setup successful." : "Error checking for billing v3 support."));
                } catch (RemoteException e) {
                    listener.onSetupFinished(new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // A disconnect clears setupDone, so operations throw until startSetup runs again.
                service = null;
                setupDone = false;
            }
        };

        // Setting the package sends the bind intent only to the Play Store app. When bindService
        // returns false, the listener is told here and the connection is dropped, so dispose does
        // not unbind it.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onSetupFinished(new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /**
     * Ends the operation in progress, if any, so the next one may start.
     */
    public void prepareAsync() {
        asyncInProgress = false;
    }

    /**
     * Reads the owned products, then, if asked, the details of the given skus; the listener is
     * called before this returns.
     */
    public void queryInventory(boolean querySkuDetails, List<String> skus, InventoryListener listener) {
        // Runs on the caller's thread: both service calls are blocking binder calls, and
        // asyncInProgress is set and cleared within this one call.
        checkSetupDone("queryInventory");
        startAsync("refresh inventory");
        Inventory loaded = new Inventory();
        BillingResult result;
        try {
            int response = queryPurchases(loaded);
            // Product details are read only after purchases loaded with OK; if the purchase query
            // fails, its code becomes the result.
            if (response == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                response = querySkuDetails(loaded, skus);
            }
            result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful." : "Error refreshing inventory.");
        } catch (RemoteException e) {
            result = new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            result = new BillingResult(BILLINGHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        // The flag is cleared before the listener runs, so the listener may start another
        // operation. The stored inventory is replaced only on success, but the listener gets the
        // loaded object either way, holding whatever was read before a failure.
        asyncInProgress = false;
        if (result.isSuccess()) {
            inventory = loaded;
        }
        listener.onInventoryLoaded(result, loaded);
    }

    /**
     * Starts Play's purchase screen; the outcome comes back through handleActivityResult. When
     * the store refuses at once, the listener is told before this returns.
     */
    public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        checkSetupDone("launchPurchase");
        startAsync("launchPurchase");
        try {
            // The empty last argument is the developer payload of getBuyIntent.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                // A refusal here ends the operation at once, since no activity result will follow.
                asyncInProgress = false;
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"));
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            // The result goes to the activity's onActivityResult, which has to pass it on to
            // handleActivityResult; until then the operation stays in progress.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            asyncInProgress = false;
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_SEND_INTENT_FAILED, "Failed to send intent."));
        } catch (RemoteException e) {
            asyncInProgress = false;
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"));
        }
    }

    /**
     * Finishes the purchase flow started with the same request code; false for any other code.
     * A verified purchase is added to the last loaded inventory.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false leaves results with other request codes to the caller. A matching code
        // with no pending listener is also refused, so a second result for one flow is ignored.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // The listener is taken and cleared, and the operation ended, before any outcome is
        // reported, so each flow reports at most once and its listener may start the next
        // operation.
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        asyncInProgress = false;

        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_BAD_RESPONSE, "Null data in billing result"));
            return true;
        }
        int response = getResponseCode(data.getExtras());
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        // The cases in order: when both codes are OK, the purchase must verify and parse;
        // RESULT_OK with another store code passes that code on, so 3 stays 3; a canceled activity
        // maps to 1; any other result code maps to 6.
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            if (!verifyPurchase(purchaseData, signature)) {
                listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_VERIFICATION_FAILED, "Signature verification failed."));
                return true;
            }
            try {
                Purchase purchase = new Purchase(purchaseData);
                // Added only to an inventory that has been loaded; if there is none, the purchase
                // reaches the caller only as the success result.
                if (inventory != null) {
                    inventory.addPurchase(purchase);
                }
            } catch (JSONException e) {
                listener.onPurchaseFinished(new BillingResult(BILLINGHELPER_BAD_RESPONSE, "Failed to parse purchase data."));
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"));
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."));
        } else {
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_ERROR, "Unknown purchase response."));
        }
        return true;
    }

    /**
     * Unbinds only when startSetup's bind was accepted; after this, operations throw in
     * checkSetupDone until startSetup runs again.
     */
    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
        setupDone = false;
        purchaseListener = null;
    }

    private int queryPurchases(Inventory loaded) throws RemoteException, JSONException {
        // Pages through owned items: each call passes the token from the previous page, starting
        // with null, and the loop ends when Play returns no token or an empty one.
        String continuationToken = null;
        do {
            Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            if (dataList == null || signatureList == null) {
                return BILLINGHELPER_BAD_RESPONSE;
            }
            // Data and signatures are paired by index.
            for (int i = 0; i < dataList.size(); i++) {
                // Purchase data that does not verify is left out, as if not owned.
                if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
                    loaded.addPurchase(new Purchase(dataList.get(i)));
                } else {
                    Log.w(TAG, "Purchase signature verification failed; not adding item.");
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    private int querySkuDetails(Inventory loaded, List<String> skus) throws RemoteException, JSONException {
        Bundle query = new Bundle();
        // The skus are copied because the Bundle stores only an ArrayList of strings.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = getResponseCode(details);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
        if (detailsList == null) {
            return BILLINGHELPER_BAD_RESPONSE;
        }
        // Each JSON entry becomes one SkuDetails keyed by its productId, and a later entry with
        // the same sku replaces an earlier one.
        for (String json : detailsList) {
            loaded.addSkuDetails(new SkuDetails(json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * Play leaves the code out when it is OK.
     */
    private static int getResponseCode(Bundle bundle) {
        // A null bundle gives -1002, so callers treat a call that returned nothing as a failure
        // rather than as OK.
        return bundle == null ? BILLINGHELPER_BAD_RESPONSE : bundle.getInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
    }

    /**
     * Returns false when the data, the key or the signature is empty. Otherwise the Base64 key is
     * read as an X.509 RSA public key, and the signature is checked over the purchase JSON's bytes
     * with SHA1withRSA.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Purchase signature could not be checked", e);
            return false;
        }
    }

    /**
     * Throws instead of calling a listener, so an operation called before setup succeeds fails at
     * the call site.
     */
    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Each operation clears the flag on every exit path; when this throws, the operation already
     * in progress is left as it was.
     */
    private void startAsync(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation is in progress.");
        }
        asyncInProgress = true;
    }
}
