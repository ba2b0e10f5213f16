/*
 * Shows a promo as a non-cancelable alert dialog whose positive button opens the config URL and
 * reports a click, and whose negative button reports a cancel. Application-wide lifecycle
 * callbacks keep the dialog tied to the activity it was shown on. A pause dismisses the dialog and
 * a resume of that same activity instance shows it again, while a resume of any other activity
 * drops it and unregisters the callbacks. checkHandlers adds a total click limit to the inherited
 * handler check.
 */
package com.dradario.custoppromos.promos.promo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.promos.config.SimpleAlertPromoConfig;

import java.lang.ref.WeakReference;

public class SimpleAlertPromo extends RotatorPromo<SimpleAlertPromoConfig> {

    public SimpleAlertPromo(@NonNull SimpleAlertPromoConfig config) {
        super(config);
    }

    /**
     * Non-null while the dialog should exist; hideDialog nulls it, after which the next lifecycle
     * callback unregisters itself.
     */
    Dialog mDialog;

    /**
     * The instance identifies the activity, so a new instance of the same class does not get
     * the dialog back.
     */
    private WeakReference<Activity> mActivityRef;

    final void unregisterCallbacks(Application application) {
        application.unregisterActivityLifecycleCallbacks(mAutoDismiss);
    }

    private Application.ActivityLifecycleCallbacks mAutoDismiss = new EmptyActivityLifecycleCallbacks() {
        private boolean isValidActivity(Activity activity) {
            return mActivityRef != null && mActivityRef.get() == activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any other activity resuming, or no dialog left, ends the tie: the callbacks are
            // removed and the dialog is dropped for good.
            if (isValidActivity(activity) && mDialog != null) {
                mDialog.show();
            } else {
                unregisterCallbacks(activity.getApplication());
                hideDialog();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Fires for any activity pausing, not just the stored one; the dialog is only
            // dismissed, not nulled, so a later resume can show it again.
            if (mDialog != null) {
                mDialog.dismiss();
            } else {
                unregisterCallbacks(activity.getApplication());
            }
        }
    };

    @Override
    public void show(final Activity activity, int requestCode) {
        super.show(activity, requestCode);
        mActivityRef = new WeakReference<>(activity);
        mDialog = new AlertDialog.Builder(activity)
                .setTitle(config.getTitle())
                .setMessage(config.getDescription())
                .setCancelable(false)
                .setPositiveButton(config.getButtonAction(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes first; with an empty URL it simply closes and no click
                        // is reported.
                        hideDialog();
                        if (!TextUtils.isEmpty(config.getUrl())) {
                            openUri(activity, config.getUrl());
                            if (mActionListener != null)
                                mActionListener.onClick(getPromoConfig());
                        }
                    }
                })
                .setNegativeButton(config.getButtonCancel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideDialog();
                        if (mActionListener != null)
                            mActionListener.onCancel(getPromoConfig());
                    }
                })
                .show();
        // Registered on the application, so the callbacks see every activity; they stay until a
        // callback finds no dialog or a different activity resumes.
        activity.getApplication().registerActivityLifecycleCallbacks(mAutoDismiss);
    }

    final void hideDialog() {
        if (mDialog != null)
            mDialog.dismiss();
        mDialog = null;
    }

    protected void openUri(Activity activity, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        try {
            // When no app can handle the URI, the exception is only printed, so the positive
            // button still reports the click afterward.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean checkHandlers(@NonNull CounterFactory factory, @NonNull PromoEvent... events) {
        //get counter of clicks for current promo
        final Counter clicksCounter = factory.getClicksCounter(getPromoName());
        //get limit of clicks for current promo
        final int totalClickLimit = config.getTotalClickLimit();
        //whether the clicks limit has been reached (-1 means no limit)
        final boolean reachedClicksLimit = clicksCounter.get() >= totalClickLimit && totalClickLimit != -1;

        // Both conditions must hold. For example, with a limit of 3 and 3 recorded clicks the
        // promo is refused even if its handlers pass, while a limit of -1 never blocks and a limit
        // of 0 blocks from the start.
        return super.checkHandlers(factory, events) && !reachedClicksLimit;
    }
}
