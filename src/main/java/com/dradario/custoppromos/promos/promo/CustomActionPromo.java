/*
 * Promo whose config names a custom action; its details carry that action name alongside the usual
 * name, type and analytics params.
 */
package com.dradario.custoppromos.promos.promo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.promos.config.CustomActionConfig;

import java.util.Map;

public class CustomActionPromo extends BasePromo<CustomActionConfig> {

    public CustomActionPromo(@NonNull CustomActionConfig config) {
        super(config);
    }

    /**
     * Overrides the base details so that code reading them gets a CustomActionDetails holding the
     * config's action name.
     */
    @Override
    protected PromoDetails getDetails() {
        return new CustomActionDetails(getPromoName(), getPromoType(), config.getActionName(), config.getAnalyticsParams());
    }

    public static class CustomActionDetails extends PromoDetails {

        public String actionName;

        public CustomActionDetails(@NonNull String promoName, @NonNull PromoType promoType, String actionName,
                                   @Nullable Map<String, String> attrs) {
            super(promoName, promoType, attrs);
            this.actionName = actionName;
        }
    }
}
