/*
 * Turns the outcome of an activity started for a promo into a click or cancel on the promo flow.
 * When interceptEvent sees "promo_impression", it installs a one-shot result listener on the
 * result handler, which has been held weakly since construction. For a result whose request code
 * matches the one given at construction, the listener asks the subclass's checkResult to judge the
 * returned intent. interceptEvent returns true for every event name.
 */
package com.dradario.custoppromos.promos.interceptors;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.promos.PromoActionInterceptor;
import com.dradario.custoppromos.promos.PromoActionInterceptor$FlowController;

import java.lang.ref.WeakReference;

public abstract class ActivityPromoInterceptor extends PromoActionInterceptor {
    /**
     * Held weakly so the interceptor does not keep the handler alive; once the handler is
     * collected, impressions install no listener at all.
     */
    private WeakReference<ActivityResultHandler> mHandlerRef;
    final int requestCode;

    public ActivityPromoInterceptor(ActivityResultHandler handler, int requestCode) {
        mHandlerRef = new WeakReference<>(handler);
        this.requestCode = requestCode;
    }

    @Override
    public boolean interceptEvent(@NonNull String event, @NonNull final PromoActionInterceptor$FlowController controller) {
        switch (event) {
            case "promo_impression":
                final ActivityResultHandler handler = mHandlerRef.get();
                if (handler == null) {
                    break;
                }
                handler.setOnActivityResultListener(new ActivityResultHandler.OnActivityResultListener() {
                    @Override
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                        // A result with another request code gives neither click nor cancel, yet
                        // the listener is still removed and the result consumed. A result that is
                        // not OK gives a cancel.
                        if (ActivityPromoInterceptor.this.requestCode == requestCode) {
                            if (resultCode == Activity.RESULT_OK && checkResult(data)) {
                                controller.click();
                            } else {
                                controller.cancel();
                            }
                        }
                        handler.setOnActivityResultListener(null);
                        return true;
                    }
                });
                break;
        }
        return true;
    }

    /**
     * Decides whether an OK result counts as a click; returning false turns it into a cancel. It
     * receives the result intent as delivered, which Android may pass as null.
     */
    protected abstract boolean checkResult(Intent intent);
}
