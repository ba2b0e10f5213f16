/*
 * Base activity that registers with the ForegroundMonitor obtained for the application when
 * created and unregisters when destroyed. On each foreground notification it dispatches the
 * OnEnterForeground promo event through the application's EventDispatcher.
 */
package com.dradario.guitar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dradario.custoppromos.EventDispatcher;
import com.dradario.custoppromos.PromoEvent;

public class ForegroundActivity extends AppCompatActivity implements ForegroundListener {

	private ForegroundRegistration foregroundRegistration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		foregroundRegistration = ForegroundMonitor.get(getApplication()).register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		foregroundRegistration.unregister();
	}


	@Override
	public final void onEnterForeground() {
		EventDispatcher.get(getApplicationContext()).dispatch(PromoEvent.OnEnterForeground.getValue());
	}
}
