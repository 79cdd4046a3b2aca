package com.quavino.gaming.hex

import android.app.Activity

/** The permission plugin: asks the user for a permission, with an optional notice before. */
interface PluginInterface : Marker {
    fun createPermissionRequest(
        permission: String,
        before: PermissionCallback,
        listener: PermissionListener,
        activity: Activity?,
    ): PermissionRequest2
}
