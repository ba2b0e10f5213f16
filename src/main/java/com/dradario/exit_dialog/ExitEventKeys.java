/*
 * Static accessors that forward to ExitDialogPresenter's event-name getters; each takes an
 * instance argument that it does not read. ExitDialogPresenter's static block creates one instance
 * through the byte constructor.
 */
package com.dradario.exit_dialog;

public final class ExitEventKeys {

    private ExitEventKeys() { }

    /**
     * The byte value is ignored; this constructor only chains to the private no-argument one.
     */
    public ExitEventKeys(byte marker) {
        this();
    }

    public static final String getImpressionEvent$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getImpressionEvent$ads_release();
    }

    public static final String getMoreAppsEvent$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getMoreAppsEvent$ads_release();
    }

    public static final String getBannerClickEvent$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getBannerClickEvent$ads_release();
    }

    public static final String getYesEvent$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getYesEvent$ads_release();
    }

    public static final String getNoEvent$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getNoEvent$ads_release();
    }

    public static final String getViewAction$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getViewAction$ads_release();
    }

    public static final String getAppNameKey$ads_release(ExitEventKeys $receiver) {
        return ExitDialogPresenter.getAppNameKey$ads_release();
    }
}
