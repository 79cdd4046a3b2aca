package com.quavino.gaming.hex

import android.app.Activity

/** One permission request: its outcome, and the activity that asked the system. */
interface PermissionRequest2 {
    fun isActive(): Boolean

    fun attachActivity(activity: Activity)
}

/** Told the outcome of a permission request. */
fun interface PermissionListener {
    fun onResult(request: PermissionRequest2)
}

/** Asked before the system prompt: finish the task to go on, fail it to give up. */
fun interface PermissionCallback {
    fun onRequest(task: PermissionTask)
}
