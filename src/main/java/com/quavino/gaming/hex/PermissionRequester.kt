/*
 * Runs one runtime-permission request and reports the outcome to a PermissionListener. request
 * reports at once if the permission is bypassed or already held; otherwise it launches
 * PermissionActivity, optionally only after a PermissionCallback resolves a PermissionTask.
 * attachActivity reads the grant and rationale state and passes it to onPermissionResult, which
 * stores the flags that isActive exposes. setCallback must be called before request to take
 * effect.
 */
package com.quavino.gaming.hex

import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quavino.gaming.api.NApi
import com.quavino.gaming.core.PermissionActivity

class PermissionRequester : PermissionRequest2 {

    private var listener: PermissionListener? = null
    private var callback: PermissionCallback? = null
    private var permission: String? = null

    private var granted = false
    private var deniedForever = false

    //轮回次数
    private var requestCount = 0
    private val TAG = "PluginPermission"


    private fun realRequestPermission(
        permission: String,
        activity: Activity
    ) {
        PermissionActivity.start(permission, this)
        Logger.info(TAG, "realRequestPermission", "new")

    }

    /**
     * An empty permission string counts as held, so request reports success without asking.
     */
    private fun hasPermission(permission: String): Boolean {
        if (!TextUtils.isEmpty(permission)) {
            val appContext = AppContext.get()
            val permissionCheckSelf =
                ContextCompat.checkSelfPermission(appContext, permission)
            if (permissionCheckSelf != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    fun request(
        permission: String,
        listener: PermissionListener?,
        activity: Activity?
    ): Int {
        Logger.info(TAG, "request", permission, activity, requestCount, this)
        if (activity != null) {
            // requestCount rises only when a system request is actually launched, and the limit is
            // checked as greater than 3. Launches therefore happen at counts 0, 1, 2 and 3, and a
            // fifth call returns 4 without notifying the listener.
            if (requestCount > 3) {
                //已经申请超过3次了，不再申请了。
                Logger.infoTagged("Requester", "already tried our best.skipping this request")
                return requestCount
            }
            this.permission = permission
            this.listener = listener
            // Bypassed permissions notify the listener without touching granted or deniedForever,
            // so isActive returns whatever was stored before.
            if (ConfigFlags.isPermissionBypassed(permission)) {
                this.listener?.onResult(this)
                return requestCount
            }
            //已有权限直接回调
            if (hasPermission(permission)) {
                granted = true
                deniedForever = false
                this.listener?.onResult(this)
                Logger.info(TAG, "done", this.permission, granted, deniedForever)
                return requestCount
            } else {
                // With a callback set, the launch waits for the callback to resolve the
                // PermissionTask. Granting clears the callback, counts and launches; denying
                // clears it and notifies the listener with the flags unchanged. Once cleared, a
                // later request on this object launches directly.
                if (callback != null) {
                    val prepareTask = PermissionTask()
                    prepareTask.onGranted {
                        callback = null
                        requestCount++
                        realRequestPermission(permission, activity)
                        this@PermissionRequester
                    }.onDenied {
                        callback = null
                        this@PermissionRequester.listener?.onResult(this@PermissionRequester)
                        Logger.info(TAG, "user refuse", this@PermissionRequester.permission)
                    }
                    callback?.onRequest(prepareTask)
                } else {
                    requestCount++
                    realRequestPermission(permission, activity)
                }
                return requestCount
            }
        }
        return requestCount
    }

    fun setCallback(callback: PermissionCallback?): PermissionRequest2 {
        this.callback = callback
        return this
    }

    override fun isActive(): Boolean {
        return granted
    }

    override fun attachActivity(activity: Activity) {
        // No recorded permission means request has not stored one; development builds throw, and
        // other builds report a plain denial.
        if (permission == null) {
            if (NApi.getIns().IS_DEV) {
                throw IllegalArgumentException("fail to find last request permission")
            } else {
                onPermissionResult(false, false)
            }
            return
        }

        val granted = ContextCompat.checkSelfPermission(
            activity,
            permission!!
        ) == PackageManager.PERMISSION_GRANTED

        // A denial with no rationale to show is treated as permanent: granted false and rationale
        // false gives deniedForever true.
        val deniedForever = if (granted) {
            false
        } else {
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission!!)
        }
        onPermissionResult(granted, deniedForever)
    }

    fun onPermissionResult(has: Boolean, forever: Boolean) {
        granted = has
        deniedForever = forever
        listener?.onResult(this)
        Logger.info(TAG, "done", permission, granted, deniedForever)
    }

}
