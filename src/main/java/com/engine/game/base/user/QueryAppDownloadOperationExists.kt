/*
 * Queries the server for an APP_DOWNLOAD_TIPS operation record and publishes whether to show the
 * download tip; on failure it only toasts the error.
 */
package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 * 检查"客户端下载提示"
 */
suspend fun checkAppDownloadOperationExists() {
    requestHttp(UserApi::class.java) {
        val map = mapOf("scene" to "APP_DOWNLOAD_TIPS")
        getUserOperationExistByParam(map)
    }.onSuccess {
        // Inverted: true hides the tip, while false or null shows it.
        UserManager.showAppDownloadTipLiveData.value = it != true
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
