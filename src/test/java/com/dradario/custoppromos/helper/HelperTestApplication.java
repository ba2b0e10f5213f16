package com.dradario.custoppromos.helper;

import android.app.Application;

/**
 * Shares its package with the test activity, so promo events count that activity as the app's.
 */
public class HelperTestApplication extends Application {
}
