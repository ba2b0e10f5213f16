/*
 * Base for promos built from a config: it exposes the config's name, type, handlers and limits,
 * tells an attached listener when the promo is shown, and decides through checkHandlers whether
 * the current event counters allow the promo. checkHandlers pairs each configured handler with
 * every passed event of the same name and evaluates the handler against that event's counter from
 * the factory. It combines the results by the config's And/Or mode. Subclasses override show to
 * display themselves and call back into the listener, which turns those calls into named
 * EventDetails.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoConstants.PromoHandlersMode;
import com.dradario.custoppromos.PromoConstants.PromoType;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoEventHandler;
import com.dradario.custoppromos.promos.config.BasePromoConfig;

import java.util.List;
import java.util.Map;

public abstract class BasePromo<T extends BasePromoConfig> {

    /**
     * Package-visible so subclasses in this package read their concrete config type directly; a
     * null config makes checkHandlers return false.
     */
    T config;

    public BasePromoConfig getPromoConfig() {
        return config;
    }

    BasePromo(T config) {
        this.config = config;
    }

    /**
     * May stay null; show and the shown subclasses test for null before each callback.
     */
    PromoActionListener mActionListener;

    public void setActionListener(@NonNull PromoActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    protected BasePromo.PromoDetails getDetails() {
        return new PromoDetails(getPromoName(), getPromoType(), config.getAnalyticsParams());
    }

    /**
     * Here it only notifies the listener through onShow, which sends a "promo_impression" event;
     * the activity and request code are unused at this level and serve overriding subclasses.
     */
    public void show(Activity activity, int requestCode) {
        if (mActionListener != null) {
            mActionListener.onShow(getPromoConfig());
        }
    }

    public boolean checkHandlers(CounterFactory factory, PromoEvent... events) {
        if (!isValid()) {
            return false;
        }
        // loading promo display details - they describe what events promo listens to
        final PromoHandlersMode mode = config.getPromoHandlersMode();
        final List<PromoEventHandler> handlers = getPromoHandlers();
        if (handlers != null && !handlers.isEmpty()) {
            // Stays null until some event matches a handler, so an And check in which nothing
            // matched ends false.
            Boolean check = null;
            for (PromoEventHandler handler : handlers) {
                for (PromoEvent event : events) {
                    // One event may match several handlers and one handler several events; every
                    // such pair is evaluated in turn.
                    if (event.getName().equals(handler.mEventName)) {
                        // load the current counter for kind of event
                        final Counter counter = event.getCounter(factory);
                        check = handler.check(event.getName(), counter);
                        Log.d("Promo", "Name = " + getPromoName() + "\n" +
                                "checking that" + event.getName() + "\n" +
                                "with current counter = " + counter.get() + "\n" +
                                handler.mEventComparator.getName() + "than" + handler.mImpressionIndex);
                        switch (mode) {
                            case And: {
                                if (!check)
                                    return false;
                                break;
                            }
                            case Or: {
                                if (check)
                                    return true;
                                break;
                            }
                        }
                    }
                }
            }
            // Reached in Or mode only when no pair passed, giving false. In And mode, take
            // handlers for "open" and "level" with only an "open" event passed: the "open" pair
            // passes, "level" matches nothing, so check is true and the result is true, because
            // unmatched handlers do not block.
            return mode == PromoHandlersMode.And && check != null;
        }
        // A null or empty handler list means the promo never qualifies.
        return false;
    }

    private boolean isValid() {
        return config != null;
    }

    public String getPromoName() {
        return config.getPromoName();
    }

    public List<PromoEventHandler> getPromoHandlers() {
        return config.getPromoHandlers();
    }

    public int getTotalImpressionsLimit() {
        return config.getTotalImpressionsLimit();
    }

    public PromoHandlersMode getPromoHandlersMode() {
        return config.getPromoHandlersMode();
    }

    public PromoType getPromoType() {
        return config.getPromoType();
    }

    public static class PromoDetails {

        public String promoName;
        public PromoType promoType;
        public Map<String, String> attrs;

        public PromoDetails(@NonNull String promoName, @NonNull PromoType promoType, @Nullable Map<String, String> attrs) {

            this.promoName = promoName;
            this.promoType = promoType;
            this.attrs = attrs;
        }

    }

    /**
     * Carries an event's tag name, a flag value and whether analytics are wanted; the three
     * listener shortcuts always set needsAnalytics to true.
     */
    public static class EventDetails {

        public String tag;
        public Boolean flagValue;
        public boolean needsAnalytics;

        public EventDetails(@NonNull String eventName, Boolean isPromoPushing, boolean canData) {

            this.tag = eventName;
            this.flagValue = isPromoPushing;
            this.needsAnalytics = canData;
        }
    }

    /**
     * Show, cancel and click reach onEvent as "promo_impression", "promo_cancel" and "promo_click".
     * A show marks a promo as in front; a cancel or click clears it.
     */
    public abstract static class PromoActionListener {
        public void onShow(BasePromoConfig config) {
            onEvent(new EventDetails("promo_impression", true, true), config);
        }

        public void onCancel(BasePromoConfig config) {
            onEvent(new EventDetails("promo_cancel", false, true), config);
        }

        public void onClick(BasePromoConfig config) {
            onEvent(new EventDetails("promo_click", false, true), config);
        }

        public abstract void onEvent(EventDetails event, BasePromoConfig config);
    }

}
