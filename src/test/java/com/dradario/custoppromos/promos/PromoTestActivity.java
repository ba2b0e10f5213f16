package com.dradario.custoppromos.promos;

import android.app.Activity;
import android.content.Intent;

import com.dradario.custoppromos.compat.ActivityResultHandler;

/**
 * An activity of the test application that hands its results on, as the game's activity does.
 */
public class PromoTestActivity extends Activity implements ActivityResultHandler {
    private OnActivityResultListener listener;

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
