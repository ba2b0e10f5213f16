/*
 * Callbacks for a panel being shown, hidden or dismissed.
 */
package com.dradario.bundle;

public interface PanelListener {
    public void onPanelShown();

    public void onPanelHidden();

    public void onPanelDismissed();
}
