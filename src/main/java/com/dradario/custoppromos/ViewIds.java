/*
 * Copies the app's R view ids used by the promo activity layouts into constants, so promo code
 * refers to them in one place.
 */
package com.dradario.custoppromos;

import com.dradario.realguitar.R;

/**
 * Views of the promo activities.
 */
public final class ViewIds {
    public static final int contentView = R.id.contentView;
    public static final int buttonClose = R.id.buttonClose;
    public static final int removeAds = R.id.removeAds;
    public static final int progressBar = R.id.progressBar;
    public static final int webView = R.id.webView;

    private ViewIds() {
    }
}
