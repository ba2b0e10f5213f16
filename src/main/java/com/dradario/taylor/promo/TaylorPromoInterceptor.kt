/*
 * Plugs into the promo flow as an activity interceptor with request code 91. On each event it may
 * open TaylorActivity, then leaves the decision to the base interceptor. The feature is set from
 * outside and may be null, in which case nothing opens.
 */
package com.dradario.taylor.promo

import android.app.Activity
import android.content.Intent
import com.dradario.custoppromos.compat.ActivityResultHandler
import com.dradario.custoppromos.promos.`PromoActionInterceptor$FlowController`
import com.dradario.custoppromos.promos.config.CustomActionConfig
import com.dradario.custoppromos.promos.interceptors.ActivityPromoInterceptor
import com.dradario.taylor.TaylorActivity
import com.dradario.taylor.TaylorFeature

/**
 * Shows the Taylor contest for the custom-action promo named "taylor", while the "taylor_promo"
 * feature is enabled.
 */
class TaylorPromoInterceptor<A>(private val activity: A) : ActivityPromoInterceptor(activity, REQUEST_CODE)
        where A : Activity, A : ActivityResultHandler {

    companion object {
        const val REQUEST_CODE = 91
    }

    var feature: TaylorFeature? = null

    override fun interceptEvent(event: String, controller: `PromoActionInterceptor$FlowController`): Boolean {
        val config = controller.getPromoConfig()
        // Read into a local because a mutable property cannot be smart-cast after its null check.
        val feature = feature
        // Opens only on the impression event of a custom action whose name equals
        // TaylorFeature.TRIGGER_EVENT_CLICK, and only with an enabled feature; the base result is
        // returned either way.
        if (event == "promo_impression" && config is CustomActionConfig
                && config.actionName == TaylorFeature.TRIGGER_EVENT_CLICK && feature != null && feature.enable) {
            TaylorActivity.start(activity, feature)
        }
        return super.interceptEvent(event, controller)
    }

    /**
     * TaylorActivity sets no result, so a result reads as a cancel.
     */
    override fun checkResult(intent: Intent?) = false
}
