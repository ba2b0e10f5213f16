/*
 * Shows promo content in a JavaScript-enabled WebView, loaded either from a URL or from an inline
 * HTML string in the intent extras, and closes with RESULT_OK when the close button is tapped.
 */
package com.dradario.custoppromos.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dradario.custoppromos.LayoutIds;
import com.dradario.custoppromos.ViewIds;

public class WebGraphicsActivity extends Activity {

	/**
	 * Keys use the canonical class name as prefix, unlike the simple-name keys of
	 * GraphicsActivity.
	 */
	public static final String urlKey = WebGraphicsActivity.class.getCanonicalName() + ".Url";
	public static final String htmlKey = WebGraphicsActivity.class.getCanonicalName() + ".Html";

	private WebView webView;
	private ImageView closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_web_graphics);
		webView = (WebView) findViewById(ViewIds.webView);
		closeButton = (ImageView) findViewById(ViewIds.buttonClose);


		final Bundle extra = getIntent().getExtras();
		webView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		String urlValue = extra.getString(urlKey);
		// A URL extra takes precedence; the HTML extra is read only when no URL is given. The
		// intent must carry extras, or reading them fails.
		if (urlValue != null) {
			webView.loadUrl(urlValue);
		} else {
			String htmlValue = extra.getString(htmlKey);
			webView.loadDataWithBaseURL(null, htmlValue, "text/html", "utf-8", null);
		}

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The returned extra holds a fixed string, so the caller learns only that the
				// screen was closed.
				Bundle b = new Bundle();
				b.putString("param_result", "Thanks Thanks");

				Intent returnIntent = new Intent();
				returnIntent.putExtras(b);
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

	}
}
