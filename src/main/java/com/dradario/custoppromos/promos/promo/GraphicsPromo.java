/*
 * Shows a full-screen image promo by launching GraphicsActivity and turning its result back into
 * listener events. show does nothing unless the precache already holds the image. When the calling
 * activity is an ActivityResultHandler, show first installs a result listener and runs the
 * inherited show. The graphics screen is then launched with the image URL, target URL, current
 * orientation and analytics parameter values, whether or not the activity is a handler.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.activities.GraphicsActivity;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.GraphicsPromoConfig;

import java.util.ArrayList;

public class GraphicsPromo extends RotatorPromo<GraphicsPromoConfig> {


    /**
     * Request code used to start GraphicsActivity; the result listener recognizes that screen's
     * results by this value.
     */
    private static final int SHOW_GRAPHICS_CODE = 90;

    private Precache mPrecache;

    public GraphicsPromo(@NonNull GraphicsPromoConfig config, @NonNull Precache precache) {
        super(config);
        this.mPrecache = precache;
    }

    private int getOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }

    @Override
    public void show(final Activity activity, int requestCode) {
        if (mPrecache.checkImage(config.getImageUrl())) {
            if (activity instanceof ActivityResultHandler) {
                final ActivityResultHandler handler = ((ActivityResultHandler) activity);
                handler.setOnActivityResultListener(new ActivityResultHandler.OnActivityResultListener() {
                    @Override
                    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                        boolean result = true;
                        // A result with request code 807 and RESULT_OK reports a click, and the
                        // listener stays installed for later results.
                        if (requestCode == 807 && resultCode == Activity.RESULT_OK) {
                            if (mActionListener != null) {
                                mActionListener.onClick(getPromoConfig());
                            }
                        } else if (requestCode == SHOW_GRAPHICS_CODE) {
                            // Without data the result is left unconsumed and the listener stays,
                            // so a later result with data can still be handled.
                            if (data == null) {
                                result = false; //for other activity
                            } else {
                                // Reads the outcome code from the result extras, defaulting to -1;
                                // a code matching no case, -1 included, reports nothing but still
                                // removes the listener.
                                switch (data.getIntExtra(GraphicsActivity.resultKey, -1)) {
                                    case Activity.RESULT_CANCELED:
                                        if (mActionListener != null) {
                                            mActionListener.onCancel(getPromoConfig());
                                        }
                                        break;
                                    // Code 146 reports a separate "promo_remove_ads" event rather
                                    // than a click or cancel.
                                    case 146:
                                        if (mActionListener != null) {
                                            mActionListener.onEvent(new EventDetails("promo_remove_ads", false, true), getPromoConfig());
                                        }
                                        break;
                                    case 4541:
                                        if (mActionListener != null) {
                                            mActionListener.onClick(getPromoConfig());
                                        }
                                        break;
                                }
                                handler.setOnActivityResultListener(null);
                            }
                        } else {
                            // Results with any other request code return false, leaving them
                            // unconsumed and the listener in place.
                            result = false;
                        }

                        return result;
                    }
                });
                super.show(activity, requestCode);
            }

            Intent intent = new Intent(activity, GraphicsActivity.class);
            intent.putExtra(GraphicsActivity.imageUrlKey, config.getImageUrl());
            intent.putExtra(GraphicsActivity.urlKey, config.getUrl());
            intent.putExtra(GraphicsActivity.orientationKey, getOrientation(activity));
            // Only the values of the analytics map are sent, in its iteration order; the keys are
            // dropped.
            ArrayList<String> promoParams = new ArrayList<>(config.getAnalyticsParams().values());
            intent.putStringArrayListExtra(GraphicsActivity.promoNameKey, promoParams);

            activity.startActivityForResult(intent, SHOW_GRAPHICS_CODE);
        }
    }
}
