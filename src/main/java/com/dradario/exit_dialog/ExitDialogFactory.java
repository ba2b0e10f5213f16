/*
 * Builds and shows the exit dialog. createDialog chooses which app to advertise: it walks the
 * feature's exit-app list, takes the first entry whose package is not installed, and maps it to an
 * AppModel for the market; otherwise it uses the default model. It then gives the presenter its
 * activity, model and market before logging the impression. Next it wires the three button
 * listeners and the banner callback to the presenter, configures an ExitDialogBuilder and shows it
 * through HeaderDialogBuilder. findAppModel and findMarket are case-insensitive lookups that throw
 * when nothing matches.
 */
package com.dradario.exit_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dradario.realguitar.R;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ExitDialogFactory {

    public static final HeaderDialogBuilder createDialog(Activity activity, Market market, AppModel defaultModel, ExitDialogFeature feature, ExitDialogPresenter listener) {
        // Use the first listed app that isn't installed; otherwise keep the default model.
        AppModel foundModel = null;
        Context context = (Context) activity;
        if (feature != null) {
            ExitDialogFeature.ExitAppItem[] exitApps = feature.getExitApps();
            if (exitApps != null) {

                List list = ArraysKt.asList((Object[]) exitApps);
                if (list != null) {

                    Iterator iterator = ((Iterable) list).iterator();

                    while (iterator.hasNext()) {
                        ExitDialogFeature.ExitAppItem item = ((ExitDialogFeature.ExitAppItem) iterator.next());
                        if (!isInstalled(item, context)) {
                            // findAppModel throws NoSuchElementException if the id matches no
                            // package for this market, and then createDialog ends before any
                            // dialog is shown.
                            foundModel = findAppModel(item.app_id, market);
                            foundModel.setAnalyticsName(item.app_name); // for analytics
                            // Only the first uninstalled entry counts; later entries are not
                            // checked.
                            break;
                        }
                    }
                }
            }
        }
        // Example: with ids com.dradario.guitar (installed) then com.dradario.realpiano (missing)
        // on GOOGLE_PLAY, the loop stops at the second and PIANO_PAID is used. If all are
        // installed, or the feature or its list is null, defaultModel is used.
        AppModel appModel = foundModel != null ? foundModel : defaultModel;

        // These setters must run before onImpression, because trackEvent reads appModel for its
        // app name parameter.
        listener.setActivity(activity);
        listener.setAppModel(appModel);
        listener.setMarket(market);
        listener.onImpression();

        MaterialDialog.SingleButtonCallback yesCallback = new YesClickListener(listener);
        MaterialDialog.SingleButtonCallback noCallback = new NoClickListener(listener);
        MaterialDialog.SingleButtonCallback moreCallback = new MoreAppsClickListener(listener);
        Function0<Unit> callback = new BannerClickCallback(listener);


        ExitDialogBuilder exitDialogBuilder = new ExitDialogBuilder((Context) activity)
                .setMessageRes(R.string.dialog_close_app_msg)
                .setImageRes(appModel.imageResFor(market))
                .setTextColor(Color.BLACK)
                .setPositiveTextRes(R.string.dialog_close_app_yes)
                .setPositiveCallback(yesCallback)

                .setNegativeTextRes(R.string.dialog_close_app_no)
                .setNegativeCallback(noCallback)

                .setNeutralTextRes(R.string.dialog_close_app_more)
                .setNeutralCallback(moreCallback);

        // These are plain fields, not builder methods, so they are assigned after the chain.
        exitDialogBuilder.onExit = callback;
        exitDialogBuilder.appModel = appModel;

        HeaderDialogBuilder dialog = new HeaderDialogBuilder(exitDialogBuilder);
        dialog.show();
        return dialog;
    }

    /**
     * Asks PackageManager for the package: success means installed, and NameNotFoundException
     * means not. A null app_id is looked up as an empty string instead of being passed as null.
     */
    private static boolean isInstalled(ExitDialogFeature.ExitAppItem $receiver, Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String app_id = $receiver.app_id;
            if (app_id == null) app_id = "";
            packageManager.getPackageInfo(app_id, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares each constant's package for the market in declaration order, ignoring case, and the
     * first hit wins; for example, AMAZON with an empty appId returns TUNER_PAID.
     */
    public static final AppModel findAppModel(String appId, Market market) {
        for (AppModel item : AppModel.values()) {
            if (StringsKt.equals(item.packageFor(market), appId, true)) {
                return item;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Matches enum constant names ignoring case, so "amazon" gives AMAZON; an unknown name throws
     * NoSuchElementException.
     */
    public static final Market findMarket(String name) {
        for (Market item : Market.values()) {
            if (StringsKt.equals(item.name(), name, true)) {
                return item;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
