/*
 * Gives an interceptor a handle bound to one promo config, through which it can forward click,
 * cancel or show to the listener that the interceptor wraps. Each forward first checks that
 * setWrapped has been called and throws IllegalStateException if it has not.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.promos.config.BasePromoConfig;

public class PromoActionInterceptor$FlowController {

    final PromoActionInterceptor interceptor;
    private final BasePromoConfig config;

    PromoActionInterceptor$FlowController(PromoActionInterceptor interceptor, BasePromoConfig config)
    {
        this.interceptor = interceptor;
        this.config = config;
    }

    public void click() {
        ensureWrapped();
        interceptor.mWrapped.onClick(config);
    }

    public void cancel() {
        ensureWrapped();
        interceptor.mWrapped.onCancel(config);
    }

    public void show() {
        ensureWrapped();
        interceptor.mWrapped.onShow(config);
    }

    public BasePromoConfig getPromoConfig() {
        return config;
    }

    /**
     * Without this check, the forward would fail with a NullPointerException rather than naming
     * the lifecycle problem.
     */
    private void ensureWrapped() {
        if(interceptor.mWrapped == null)
            throw new IllegalStateException("something wrong with interceptor lifecycle");
    }

}
