/*
 * Holds an optional array of exit dialog app entries, each an app name and id, plus the constant
 * PROMO_NAME.
 */
package com.dradario.exit_dialog

class ExitDialogFeature {

    private var apps: Array<ExitAppItem>? = null

    var exitApps: Array<ExitAppItem>?
        get() = apps
        set(value) {
            apps = value
        }

    data class ExitAppItem(
        @JvmField var app_name: String? = null,
        @JvmField var app_id: String? = null
    )

    companion object {
        const val PROMO_NAME = "exit_dialog"
    }
}
