/*
 * Shows a promotion screen for a TaylorFeature that arrives as a Bundle extra in the launching
 * Intent. start packs the feature with toBundle under EXTRA_KEY, and onCreate unpacks it with
 * toTaylorFeature. Only when that bundle is present are the buttons wired and the date texts
 * filled. The enter button hands the same feature to WebActivity and closes this screen, and the
 * rules button opens the rules URL in another app. The headline is always restyled, and the system
 * UI is hidden again whenever the window regains focus.
 */
package com.dradario.taylor

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dradario.realguitar.R
import com.dradario.taylor.util.hideSystemUi
import com.dradario.taylor.util.setFullScreen
import com.dradario.taylor.util.toBundle
import com.dradario.taylor.util.toTaylorFeature
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TaylorActivity : AppCompatActivity() {

    companion object {

        const val TAG = "TAYLOR"

        const val EXTRA_KEY = "com.dradario.taylor.TaylorActivity.EXTRA"

        fun start(context: Context, feature: TaylorFeature) {
            val intent = Intent(context, TaylorActivity::class.java)

            intent.putExtra(EXTRA_KEY, feature.toBundle())

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreen()
        hideSystemUi()

        setContentView(R.layout.activity_taylor_main)

        // The !! throws if the layout has no button_close, so every layout used here must contain
        // it.
        findViewById<View>(R.id.button_close)!!.setOnClickListener { finish() }

        // With no extras, or no bundle under EXTRA_KEY, the enter and rules buttons get no
        // listener and the texts keep their layout defaults.
        val extras = intent.extras

        if (extras != null) {
            val bundle = extras.getBundle(EXTRA_KEY)

            if (bundle != null) {
                applyData(bundle.toTaylorFeature())
            }
        }

        applyFonts()
    }

    /**
     * The rules button takes both its click listener (setRulesUrl) and its label (setDates), so
     * the two calls are independent of order.
     */
    private fun applyData(feature: TaylorFeature) {
        setProgramUrl(feature)
        setRulesUrl(feature.rules_url)
        setThroughDate(feature.end_date)
        setDates(feature.start_date, feature.end_date)
    }

    /**
     * Colors the first occurrence of the guitar name inside the text the layout already holds, so
     * that layout text must contain the name string.
     */
    private fun applyFonts() {
        val yourChanceTextView = findViewById<View>(R.id.text_your_chance) as TextView

        val text = yourChanceTextView.text.toString()

        val name = getString(R.string.taylor_guitar_name)
        val builder = SpannableStringBuilder(text)
        val textPaint = ForegroundColorSpan(Color.parseColor("#AA1F22"))

        // SPAN_INCLUSIVE_INCLUSIVE also colors text later inserted at either edge of the name.
        builder.setSpan(textPaint, text.indexOf(name), text.indexOf(name) + name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val typeface = Typeface.createFromAsset(assets, "fonts/sentinel-bold.otf")
        yourChanceTextView.typeface = typeface
        yourChanceTextView.text = builder
    }

    private fun setProgramUrl(feature: TaylorFeature) {
        findViewById<View>(R.id.button_enter)!!.setOnClickListener {
            WebActivity.start(this, feature)
            // Finishing here takes this screen off the back stack, so Back from the web page does
            // not return to it.
            finish()
        }
    }

    private fun setRulesUrl(url: String) {
        findViewById<View>(R.id.button_rules)!!.setOnClickListener { openInSeparateBrowser(url) }
    }

    /**
     * Drops the year, keeping the month abbreviation and the day. Throws ParseException when the
     * text does not match the input pattern. Locale.US makes English month abbreviations parse
     * whatever the device language is.
     */
    fun formatDate(dateStr: String): String {
        val originFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
        val resultFormat = SimpleDateFormat("MMM dd", Locale.US)
        val date: Date = originFormat.parse(dateStr)
        return resultFormat.format(date)
    }

    private fun setThroughDate(endDate: String) {
        var parsedStartDate = endDate

        // An unparseable date is shown as it came
        try {
            parsedStartDate = formatDate(endDate)
        } catch (ignored: ParseException) {

        }

        // The format must take exactly one string argument, the shortened end date.
        val format = getString(R.string.taylor_text_enter_now)
        val text = String.format(format, parsedStartDate)

        (findViewById<View>(R.id.text_enter_now) as TextView).setText(text)
    }

    /**
     * Unlike setThroughDate, both dates go into the rules label unformatted, start first and end
     * second.
     */
    private fun setDates(startDate: String, endDate: String) {
        val rulesFormat = getString(R.string.taylor_button_text_rules)
        val rulesText = String.format(rulesFormat, startDate, endDate)
        (findViewById<View>(R.id.button_rules) as TextView).setText(rulesText)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            // Immersive mode is reapplied here because system bars can reappear after the window
            // loses focus.
            hideSystemUi()
        }
    }

    /**
     * Hands the URI to whichever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws ActivityNotFoundException.
     */
    fun openInSeparateBrowser(url: String) {
        val open = Intent(Intent.ACTION_VIEW)
        open.data = Uri.parse(url)
        startActivity(open)
    }
}
