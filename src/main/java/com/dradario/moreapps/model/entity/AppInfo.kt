/*
 * Holds one app's listing: name, description, id, title, three image URLs, and free, new and
 * active flags. Each property carries an export key through ExportName, and only the flags and
 * image URLs are also marked Exported.
 */
package com.dradario.moreapps.model.entity

import com.dradario.annotations.ExportName
import com.dradario.annotations.Exported

data class AppInfo(
    @ExportName(name = "appName")
    var appName: String = "",

    @Exported
    @ExportName(name = "free")
    var free: Boolean = true,

    @Exported
    @ExportName(name = "new")
    var new: Boolean = false,

    @Exported
    @ExportName(name = "active")
    var active: Boolean = true,

    @ExportName(name = "appDescription")
    var appDescription: String = "",

    @Exported
    @ExportName(name = "back_landscape_image_url")
    var backLandImageUrl: String = "",

    @Exported
    @ExportName(name = "back_portrait_image_url")
    var backPortImageUrl: String = "",

    @Exported
    @ExportName(name = "icon_image_url")
    var iconImageUrl: String = "",

    @ExportName(name = "appId")
    var appId: String = "",

    @ExportName(name = "title")
    var title: String = ""
) {

    /**
     * Passes the same values as the parameter defaults, so an instance built this way equals one
     * built with every default.
     */
    constructor() : this("", true, false, true, "", "", "", "", "", "")

}
