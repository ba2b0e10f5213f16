package com.dradario.custoppromos.promos;

import android.app.Application;

/**
 * Shares its package with the test activity, so the controller counts that activity as the app's.
 */
public class PromoTestApplication extends Application {
}
