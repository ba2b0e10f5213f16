/*
 * Shows a full-screen promo image fetched from a URL in the launching intent, and closes itself
 * when the user taps the image, the close button or the remove-ads button, or when the image fails
 * to load. Every exit goes through finishWithResult, which always reports RESULT_OK to the caller
 * and puts the actual outcome code under resultKey. Tapping the image or remove-ads first logs an
 * event with the promo name, then opens a URL from the intent in another app before finishing.
 */
package com.dradario.custoppromos.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradario.custoppromos.LayoutIds;
import com.dradario.custoppromos.ViewIds;
import com.dradario.custoppromos.loader.ImageLoader;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.analytics.PromoTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GraphicsActivity extends Activity {

	/**
	 * Intent extra keys, prefixed with the simple class name; callers must use these constants
	 * when filling the launching intent and reading the result.
	 */
	public static final String imageUrlKey = GraphicsActivity.class.getSimpleName() + ".ImageUrl";
	public static final String removeUrlKey = GraphicsActivity.class.getSimpleName() + ".RemoveUrl";
	public static final String urlKey = GraphicsActivity.class.getSimpleName() + ".Url";
	public static final String promoNameKey = GraphicsActivity.class.getSimpleName() + ".PromoName";
	public static final String orientationKey = GraphicsActivity.class.getSimpleName() + ".Orientation";
	public static final String resultKey = GraphicsActivity.class.getSimpleName() + ".Result";

	ImageView contentImageView;
	private ImageView closeButton;
	private ImageView removeAdsButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
		decorView.setSystemUiVisibility(uiOptions);

		Intent intent = getIntent();

		int requestedOrientation;
		// Only ORIENTATION_PORTRAIT locks portrait; a missing extra (-1), landscape or any other
		// value locks landscape.
		switch (intent.getIntExtra(orientationKey, -1)) {
			case Configuration.ORIENTATION_PORTRAIT:
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			default:
				requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		setRequestedOrientation(requestedOrientation);

		setContentView(LayoutIds.activity_graphics);

		contentImageView = (ImageView) findViewById(ViewIds.contentView);
		closeButton = (ImageView) findViewById(ViewIds.buttonClose);
		removeAdsButton = (ImageView) findViewById(ViewIds.removeAds);

		contentImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PromoTracker.get().trackEvent("promo_click", getPromoParams());
				openUrl(getIntent().getStringExtra(urlKey));
				// Finishes even when no app could open the URL, because openUrl catches and only
				// prints that failure.
				finishWithResult(4541);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(Activity.RESULT_CANCELED);
			}
		});
		removeAdsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeAds();
			}
		});

	}

	/**
	 * Builds tracking parameters from the first element of the promoName string list; a missing
	 * list or an empty one makes this throw.
	 */
	final Map<String, String> getPromoParams() {
		final ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra(promoNameKey);

		return new HashMap<String, String>() {{
			put("promoName", stringArrayListExtra.get(0));
		}};
	}

	@Override
	public void onStart() {
		super.onStart();

		final String imageUrl = getIntent().getStringExtra(imageUrlKey);
		// The image is fetched again on every start, so coming back to the activity reloads it;
		// the progress bar is hidden only on success.
		new ImageLoader(this, new Cache(this)).load(imageUrl, new ImageLoader.LoaderCallback() {
			@Override
			public void onReceive(Bitmap bmp) {
				findViewById(ViewIds.progressBar).setVisibility(View.GONE);
				contentImageView.setImageBitmap(bmp);
			}

			@Override
			public void onError(Throwable error) {
				// A load failure closes the activity with its own result code instead of leaving
				// an empty screen.
				finishWithResult(132);
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected final void removeAds() {
		String removeUrl = getIntent().getStringExtra(removeUrlKey);
		PromoTracker.get().trackEvent("promo_remove_ads", getPromoParams());
		openUrl(removeUrl);
		finishWithResult(146);
	}

	private void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The outer result code is RESULT_OK even when the close button passes RESULT_CANCELED, so
	 * callers must read resultKey from the returned extras to tell the exits apart.
	 */
	protected final void finishWithResult(int result) {
		Bundle bundle = new Bundle();
		bundle.putInt(resultKey, result);

		Intent returnIntent = new Intent();
		returnIntent.putExtras(bundle);
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

}
