// Stand-in for the Play Store's billing service: answers unpaid (nothing bought, a purchase does not go through);
// each product asked for is listed at one plain price.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Billing always reports supported (0), each product asked for costs 1990000 micros ($1.99 USD),
 * nothing is owned, and getBuyIntent always gives code 3 with no BUY_INTENT, where Play returns a
 * purchase intent.
 */
public class InAppBillingService extends IInAppBillingService.Stub {
    private static final int BILLING_UNAVAILABLE = 3;
    private static final long PRICE_MICROS = 1990000;

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            details.add("{\"productId\":\"" + sku + "\",\"price\":\"$" + PRICE_MICROS / 1e6 + "\",\"price_amount_micros\":"
                    + PRICE_MICROS + ",\"price_currency_code\":\"USD\"}");
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return answer;
    }
}
