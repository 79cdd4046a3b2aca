/*
 * Fetches the user's package data for the GAME business type and publishes it to UserManager's
 * package LiveData. Failures are only logged, so the previous value stays in place.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi

internal suspend fun fetchUserPackageInfo() {
    requestHttp(UserApi::class.java) {
        getUserPackage(mapOf("businessType" to "GAME"))
    }.onSuccess { response ->
        LogUtils.d("${UserManager.TAG}  Success user Package data: $response")
        UserManager.userPackgeLiveData.value = response
    }.onFailure {
        LogUtils.e("${UserManager.TAG}  request user Package failed: $it")
    }
}
