/*
 * An empty activity whose lifecycle drives the helper test's counters.
 */
package com.dradario.custoppromos.helper;

import android.app.Activity;

public class HelperTestActivity extends Activity {
}
