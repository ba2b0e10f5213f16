/*
 * Extension helpers for Taylor screens: two window settings for a full-screen activity, and a pair
 * of conversions that carry a TaylorFeature through a Bundle and back.
 */
package com.dradario.taylor.util

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.dradario.taylor.TaylorFeature

fun Activity.setFullScreen() {
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}

fun Activity.hideSystemUi() {
    // Immersive sticky mode hides the status and navigation bars. The LAYOUT flags lay content out
    // as if the bars were hidden, so it does not shift when they reappear after a swipe.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}

/**
 * Writes every field under its SERIALIZE_KEY; toTaylorFeature reads the same keys in constructor
 * order, so a field added to one must be added to the other.
 */
fun TaylorFeature.toBundle(): Bundle {
    val bundle = Bundle()
    bundle.putBoolean(TaylorFeature.SERIALIZE_KEY_ENABLE, enable)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_START_DATE, start_date)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_END_DATE, end_date)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_PROGRAM_URL, program_url)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_FORM_URL, form_url)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_SUBMIT_URL, submit_url)
    bundle.putString(TaylorFeature.SERIALIZE_KEY_RULES_URL, rules_url)
    return bundle
}

/**
 * Absent or null strings become empty strings and an absent enable flag becomes false, so a bundle
 * without these keys gives a disabled feature.
 */
fun Bundle.toTaylorFeature() = TaylorFeature(
        getBoolean(TaylorFeature.SERIALIZE_KEY_ENABLE),
        getString(TaylorFeature.SERIALIZE_KEY_START_DATE, ""),
        getString(TaylorFeature.SERIALIZE_KEY_END_DATE, ""),
        getString(TaylorFeature.SERIALIZE_KEY_PROGRAM_URL, ""),
        getString(TaylorFeature.SERIALIZE_KEY_FORM_URL, ""),
        getString(TaylorFeature.SERIALIZE_KEY_SUBMIT_URL, ""),
        getString(TaylorFeature.SERIALIZE_KEY_RULES_URL, ""))
