/*
 * Holds settings exported under "promotions" and "sessionTimeout" and exposes the promotion list
 * as an array and the timeout as an int, defaulting to no promotions and 10.
 */
package com.dradario.custoppromos.compat.modules;

import android.text.TextUtils;

import com.dradario.annotations.ExportName;
import com.dradario.annotations.Exported;

public class ActivePromos {
    private static final int DEFAULT_SESSION_TIMEOUT = 10;

    @ExportName(name = "promotions")
    @Exported
    private String mPromos = "";

    @ExportName(name = "sessionTimeout")
    @Exported
    private Integer mSessionTimeoutMinutes = DEFAULT_SESSION_TIMEOUT;

    public String[] getPromotions() {
        if (TextUtils.isEmpty(mPromos)) {
            return new String[0];
        }
        // Splits on bare commas without trimming, so "a, b" yields "a" and " b".
        String[] promos = mPromos.split(",");
        if (promos == null) {
            return new String[0];
        }
        return promos;
    }

    public int getSessionTimeout() {
        return mSessionTimeoutMinutes;
    }
}
