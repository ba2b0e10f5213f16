/*
 * Catalogue of promotable apps, each pairing a Google Play package, an Amazon package, an
 * analytics name and one header image per market. packageFor and imageResFor pick the field that
 * matches a Market, so ExitDialogFactory can look a model up by package and choose the dialog
 * image. The analytics name is mutable and shared: the factory overwrites it on the chosen
 * constant, and Market.buildAppUrl reads it from the current app's model. Because each constant
 * exists once per process, such a change is seen by every later user.
 */
package com.dradario.exit_dialog;

import com.dradario.realguitar.R;

import kotlin.NoWhenBranchMatchedException;

public enum AppModel {

    /**
     * Arguments in order: Google package, Amazon package, analytics name, Google image, Amazon
     * image.
     */
    GUITAR_FREE("com.dradario.guitar", "com.dradario.guitar", "guitar_free", R.drawable.exit_dialog_image_guitar_google_free, R.drawable.exit_dialog_image_guitar_amazon_free),
    GUITAR_PAID("com.dradario.realguitar", "com.dradario.realguitar", "guitar", R.drawable.exit_dialog_image_guitar_google_paid, R.drawable.exit_dialog_image_guitar_amazon_paid),

    /**
     * Google and Amazon package names differ for drums, so findAppModel finds these only when
     * given the matching market.
     */
    DRUMS_FREE("com.dradario.realdrum2free", "com.dradario.realdrumfree", "drums_free", R.drawable.exit_dialog_image_drums_google_free, R.drawable.exit_dialog_image_drums_amazon_free),
    DRUMS_PAID("com.dradario.realdrum2", "com.dradario.realdrum", "drums", R.drawable.exit_dialog_image_drums_google_paid, R.drawable.exit_dialog_image_drums_amazon_paid),

    TUNER_FREE("com.dradario.guitar.tuner", "com.dradario.guitar.tuner", "tuner_free", R.drawable.exit_dialog_image_tuner_google_free, R.drawable.exit_dialog_image_tuner_amazon_free),
    /**
     * The Amazon package is empty here, so a case-insensitive lookup by package on AMAZON matches
     * this constant only for an empty id.
     */
    TUNER_PAID("com.dradario.guitar.tunerpro", "", "tuner", R.drawable.exit_dialog_image_tuner_google_paid, R.drawable.exit_dialog_image_tuner_amazon_paid),

    METRONOME_FREE("com.dradario.metronomefree", "com.dradario.metronomefree", "metronome_free", R.drawable.exit_dialog_image_metronome_google_free, R.drawable.exit_dialog_image_metronome_amazon_free),
    METRONOME_PAID("com.dradario.metronome", "com.dradario.metronome", "metronome", R.drawable.exit_dialog_image_metronome_google_paid, R.drawable.exit_dialog_image_metronome_amazon_paid),

    UKULELE_FREE("com.dradario.ukulelefree", "com.dradario.ukulelefree", "ukulele_free", R.drawable.exit_dialog_image_ukulele_google_free, R.drawable.exit_dialog_image_ukulele_amazon_free),
    UKULELE_PAID("com.dradario.ukulele.pro", "com.dradario.ukulele.pro", "ukulele", R.drawable.exit_dialog_image_ukulele_google_paid, R.drawable.exit_dialog_image_ukulele_amazon_paid),

    PIANO_FREE("com.dradario.realpianofree", "com.dradario.realpianofree", "piano_free", R.drawable.exit_dialog_image_piano_google_free, R.drawable.exit_dialog_image_piano_amazon_free),
    PIANO_PAID("com.dradario.realpiano", "com.dradario.realpiano", "piano", R.drawable.exit_dialog_image_piano_google_paid, R.drawable.exit_dialog_image_piano_amazon_paid),

    XYLOPHONE_FREE("com.dradario.xylophonefree", "com.dradario.xylophonefree", "xylophone_free", R.drawable.exit_dialog_image_xylophone_google_free, R.drawable.exit_dialog_image_xylophone_amazon_free),
    XYLOPHONE_PAID("com.dradario.xylophone", "com.dradario.xylophone", "xylophone", R.drawable.exit_dialog_image_xylophone_google_paid, R.drawable.exit_dialog_image_xylophone_amazon_paid);

    private final String googlePackage;
    private final String amazonPackage;
    private final int googleImageRes, amazonImageRes;
    /**
     * Not final, unlike the other fields: setAnalyticsName replaces it at run time.
     */
    private String analyticsName;

    AppModel(String pkgGoogle, String pkgAmazon, String analyticsName, int googleRes, int amazonRes) {
        this.googlePackage = pkgGoogle;
        this.amazonPackage = pkgAmazon;
        this.analyticsName = analyticsName;
        this.googleImageRes = googleRes;
        this.amazonImageRes = amazonRes;
    }

    /**
     * A null market makes the switch throw NullPointerException; the default branch throws for any
     * Market constant that has no case here.
     */
    public final String packageFor(Market market) {
        String result;
        switch (market) {
            case GOOGLE_PLAY:
                result = googlePackage;
                break;
            case AMAZON:
                result = amazonPackage;
                break;
            default: throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    /**
     * Uses the same selection as packageFor, but returns the drawable id for the dialog header.
     */
    public final int imageResFor(Market market) {
        int result;
        switch (market) {
            case GOOGLE_PLAY:
                result = googleImageRes;
                break;
            case AMAZON:
                result = amazonImageRes;
                break;
            default: throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    public final String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * ExitDialogFactory calls this with the app_name of the remote exit-app item it picked.
     */
    public final void setAnalyticsName(String str) {
        analyticsName = str;
    }
}
