/*
 * Requests a login QR code for this app and device, stores it in UserManager.qrcodeLiveData and
 * refreshes any open login dialog; showToast decides whether a failure is toasted.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.base.utils.ToastUtils

/**
 * 检查"扫码登录"
 */
suspend fun fetchLoginQrCode(showToast: Boolean) {
    requestHttp(UserApi::class.java) {
        // The package name, app version and device SN identify the requesting client.
        val map = mapOf(
            "applicationName" to AppUtils.getAppPackageName(),
            "businessType" to "GAME",
            "clientSource" to "Car",
            "deviceCode" to GameDeviceUtils.getSN(),
            "deviceVersion" to AppUtils.getAppVersionName()
        )
        getLoginQrCode(map)
    }.onSuccess {
        LogUtils.d("${UserManager.TAG}  queryLoginQrCode it = $it")
        UserManager.qrcodeLiveData.value = it
        UserManager.loginDialog?.updateQrUrl(false)
    }.onFailure { e ->
        if (showToast) ToastUtils.showLong(e.message)
        UserManager.loginDialog?.updateQrUrl(false)
        // Set to null so observers keep no earlier code after a failed request.
        UserManager.qrcodeLiveData.value = null
        LogUtils.e("${UserManager.TAG}  queryLoginQrCode it = $e")
    }
}
