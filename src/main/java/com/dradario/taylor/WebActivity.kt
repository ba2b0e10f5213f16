/*
 * Shows the promotion's program page in an in-app WebView with JavaScript enabled, and logs
 * analytics events as the user moves through it. start packs a TaylorFeature into the Intent, and
 * onCreate unpacks it into the feature field before loading program_url. The WebViewClient reads
 * that field at each navigation. A tap to form_url loads in the same view, a tap to submit_url
 * opens in another app, and other taps go nowhere. A progress bar stays visible until the page
 * reports full progress.
 */
package com.dradario.taylor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dradario.analytics.AnalystBuilder
import com.dradario.realguitar.R
import com.dradario.taylor.util.hideSystemUi
import com.dradario.taylor.util.setFullScreen
import com.dradario.taylor.util.toBundle
import com.dradario.taylor.util.toTaylorFeature

class WebActivity : AppCompatActivity() {

    companion object {

        const val TAG = "TAYLOR"

        const val EXTRA_KEY = "com.dradario.taylor.WebActivity.EXTRA"

        fun start(context: Context, feature: TaylorFeature) {
            val intent = Intent(context, WebActivity::class.java)

            intent.putExtra(EXTRA_KEY, feature.toBundle())

            context.startActivity(intent)
        }
    }

    private var webView: WebView? = null
    /**
     * Stays null when the Intent carries no bundle, and then neither URL branch in the
     * WebViewClient can match.
     */
    internal var feature: TaylorFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreen()
        hideSystemUi()

        setContentView(R.layout.activity_taylor_web)

        findViewById<View>(R.id.button_close)!!.setOnClickListener { finish() }

        webView = createWebView()

        val extras = intent.extras

        if (extras != null) {
            val bundle = extras.getBundle(EXTRA_KEY)

            if (bundle != null) {
                feature = bundle.toTaylorFeature()

                // If program_url is missing or empty, no page is loaded and no site-open event is
                // sent.
                if (!feature?.program_url.isNullOrEmpty()) {
                    webView?.loadUrl(feature!!.program_url)
                    sendFlurryLog(TaylorFeature.EVENT_SITE_OPEN)
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUi()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun createWebView(): WebView {
        val progressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        // Only this call makes the bar visible. The chrome client below hides it once progress
        // reaches 100.
        progressBar.visibility = View.VISIBLE
        val webView = findViewById<View>(R.id.web_view) as WebView

        webView.settings?.javaScriptEnabled = true

        webView.setLayerType(View.LAYER_TYPE_NONE, null)
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress >= 100) {
                    progressBar.visibility = View.INVISIBLE
                }
            }
        }
        // Only the form and submit pages are followed; every other navigation is swallowed
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // URLs are compared by exact string equality. If form_url and submit_url are the
                // same string, only the form branch runs, because when takes the first match.
                when (url) {
                    feature?.form_url -> {
                        sendFlurryLog(TaylorFeature.EVENT_FORM_OPEN)
                        openUrl(url)
                    }
                    feature?.submit_url -> {
                        sendFlurryLog(TaylorFeature.EVENT_FORM_SUBMIT)
                        openUrlInSeparateBrowser(url)
                    }
                }
                // Returning true stops the WebView from navigating on its own, so the form page is
                // shown only through the explicit loadUrl in openUrl.
                return true
            }
        }

        return webView
    }

    fun sendFlurryLog(event: String) {
        // Records only the event name, with no parameters.
        AnalystBuilder.get().add(event)
    }

    fun openUrl(url: String) {
        // An empty URL is ignored, so the current page stays on screen.
        if (url.isNotEmpty()) {
            webView?.loadUrl(url)
        }
    }

    /**
     * Hands the URL to an external ACTION_VIEW handler. If none is installed, startActivity throws
     * ActivityNotFoundException.
     */
    fun openUrlInSeparateBrowser(url: String) {
        val open = Intent(Intent.ACTION_VIEW)
        open.data = Uri.parse(url)
        startActivity(open)
    }
}
