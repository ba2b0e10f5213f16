/*
 * process reads the active names from the promotions feature, walks the promos array, builds a
 * promo for each active entry whose type is supported, and gives the list with analytics,
 * counters, logger and the activity-state stream to a PromoControllerImpl. Array entries not named
 * active are skipped silently; active names missing from the array produce nothing. Promos is a
 * thin holder that sets one action listener on every promo.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.Module;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.compat.modules.ActivePromos;
import com.dradario.custoppromos.compat.modules.FeaturesProvider;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.promos.config.CustomActionConfig;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;
import com.dradario.custoppromos.promos.config.SimpleAlertPromoConfig;
import com.dradario.custoppromos.promos.promo.BasePromo;
import com.dradario.custoppromos.promos.promo.CustomActionPromo;
import com.dradario.custoppromos.promos.promo.GraphicsPromo;
import com.dradario.custoppromos.promos.promo.SimpleAlertPromo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.functions.Func0;

/**
 * Builds the promos of the config's "promos" array that the "promotions" feature names as active,
 * in array order, and the controller that shows them.
 */
public class PromosModule extends Module<FeaturesProvider, PromoController, PromosDependencies> {
    private static final String TAG = "PromosModule";
    private static final String PROMOS_KEY = "promos";
    private static final String PROMOTIONS_FEATURE = "promotions";

    @Override
    protected Func0<PromosDependencies> mapDependencies(final Func0<DependenciesProvider> dependenciesProvider) {
        return new Func0<PromosDependencies>() {
            @Override
            public PromosDependencies call() {
                // A new PromosDependenciesImpl is built on each factory call, around whatever
                // provider that call returns.
                return new PromosDependenciesImpl(dependenciesProvider.call());
            }
        };
    }

    @Override
    protected PromoController process(JSONObject json, PromosDependencies dependencies, FeaturesProvider features) {
        final DependenciesProvider upper = dependencies.getUpper();
        // Without the promotions feature the active list is empty, so no promo is built and the
        // controller gets an empty list.
        List<String> active = features.containsFeature(PROMOTIONS_FEATURE)
                ? Arrays.asList(features.get(PROMOTIONS_FEATURE).as(ActivePromos.class).getPromotions())
                : Collections.<String>emptyList();
        List<BasePromo> promos = new ArrayList<>();
        try {
            JSONArray array = json.optJSONArray(PROMOS_KEY);
            // The null check sits in the loop condition, so a missing or non-array promos value
            // builds no promos.
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object element or one without a name throws JSONException, which aborts
                // the whole loop rather than skipping one promo.
                JSONObject promoJson = array.getJSONObject(i);
                // Matching is exact and case-sensitive; a duplicated active entry in the array is
                // built twice.
                if (active.contains(promoJson.getString("name"))) {
                    BasePromo promo = createPromo(promoJson, dependencies);
                    if (promo != null) {
                        promos.add(promo);
                    } else {
                        // An active promo of an unmapped type is logged and left out, while the
                        // rest still load.
                        upper.getLogger().e(TAG, "unsupported promo type : " + promoJson.optString("type"));
                    }
                }
            }
        } catch (JSONException e) {
            // an invalid promo fails the config, so the pipe's error policy falls back
            throw new IllegalStateException(e);
        }
        return new PromoControllerImpl(new Promos(promos), new HashMap<PromoType, PromoActionInterceptor>(),
                upper.getAnalytics(), dependencies.getCounterFactory(), upper.getLogger(), upper.getActivityListener());
    }

    private static BasePromo createPromo(JSONObject json, PromosDependencies dependencies) throws JSONException {
        // Any type other than these three, null included, returns null and leads to the caller's
        // log line.
        PromoType type = PromoType.fromString(json.getString("type"));
        if (type == PromoType.GraphicsPromo) {
            // Only graphics promos take the precache; the other two are built from their config
            // alone.
            return new GraphicsPromo(new GraphicsPromoConfig(json), dependencies.getPrecache());
        } else if (type == PromoType.CustomAction) {
            return new CustomActionPromo(new CustomActionConfig(json));
        } else if (type == PromoType.SimpleAlert) {
            return new SimpleAlertPromo(new SimpleAlertPromoConfig(json));
        }
        return null;
    }

    public static class Promos {
        private final List<BasePromo> mPromos;

        Promos(List<BasePromo> promos) {
            mPromos = promos;
        }

        public void setListener(BasePromo.PromoActionListener listener) {
            for (BasePromo promo : mPromos) {
                promo.setActionListener(listener);
            }
        }

        public List<BasePromo> getPromos() {
            // Returns the held list itself, so changes made through it are seen here.
            return mPromos;
        }
    }
}
