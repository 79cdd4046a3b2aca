/*
 * Builds a fresh PermissionRequester on each call, installs the pre-request callback and starts
 * the request at once, then returns the requester so the caller can query its outcome; perform
 * does nothing.
 */
package com.quavino.gaming.hex

import android.app.Activity

class PermissionPlugin : BasePlugin(), PluginInterface {

    override fun createPermissionRequest(
        permission: String,
        before: PermissionCallback,
        listener: PermissionListener,
        activity: Activity?,

        ): PermissionRequest2 {
        val permissionRequester = PermissionRequester()
        permissionRequester.setCallback(before)
        permissionRequester.request(permission, listener, activity)
        return permissionRequester

    }

    override fun perform() {

    }
}
