/*
 * Holds the promotion settings shared by both screens: an on/off flag, start and end dates kept as
 * raw strings, and four URLs. Every field defaults to false or to an empty string.
 */
package com.dradario.taylor

data class TaylorFeature(
        @JvmField var enable: Boolean = false,
        @JvmField var start_date: String = "",
        @JvmField var end_date: String = "",
        @JvmField var program_url: String = "",
        @JvmField var form_url: String = "",
        @JvmField var submit_url: String = "",
        @JvmField var rules_url: String = ""
) {

    companion object {

        /**
         * Analytics event and promo names, used as plain string identifiers.
         */
        const val TRIGGER_EVENT_CLICK = "taylor"
        const val EVENT_SITE_OPEN = "taylor_site_opened"
        const val EVENT_FORM_OPEN = "taylor_form_opened"
        const val EVENT_FORM_SUBMIT = "taylor_form_submitted"
        const val PROMO_NAME = "taylor_promo"
        const val PROMO_NAME_MANUAL = "taylor_promo_manual"
        const val PROMO_NAME_TRANSITION = "taylor_promo_transition"
        const val EVENT_BANNER_IMPRESSION = "taylor_banner_impression"
        const val EVENT_BANNER_IMPRESSION_MANUAL = "taylor_banner_impression_manual"

        /**
         * Each key spells the name of its property, one key for each of the seven fields.
         */
        const val SERIALIZE_KEY_ENABLE = "enable"
        const val SERIALIZE_KEY_START_DATE = "start_date"
        const val SERIALIZE_KEY_END_DATE = "end_date"
        const val SERIALIZE_KEY_PROGRAM_URL = "program_url"
        const val SERIALIZE_KEY_FORM_URL = "form_url"
        const val SERIALIZE_KEY_SUBMIT_URL = "submit_url"
        const val SERIALIZE_KEY_RULES_URL = "rules_url"

    }
}
