/*
 * Callbacks for the exit dialog's impression, its three buttons and the banner tap.
 */
package com.dradario.exit_dialog;

public interface ExitDialogListener {
    void onImpression();

    void onMoreApps();

    void onBannerClick();

    void onExitYes();

    void onExitNo();
}
