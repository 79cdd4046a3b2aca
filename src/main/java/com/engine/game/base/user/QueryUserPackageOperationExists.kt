/*
 * Asks the backend whether the package-entrance operation exists for this user and publishes the
 * answer to UserManager's highlight LiveData. If the request fails, it only shows a toast with the
 * error message.
 */
package com.engine.game.base.user

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

internal suspend fun UserApi.queryUserPackageOperationExists(): BaseBean<Boolean> {
    // The scene value picks which entrance the shared existence endpoint checks.
    return getUserOperationExistByParam(
        queryMap = mapOf(
            "scene" to  "PACKAGE_ENTRANCE"
        )
    )
}

/**
 * 查询用户权益包入口是否需要高亮
 */
suspend fun checkUserPackageOperationExists() {
    requestHttp(UserApi::class.java) {
        queryUserPackageOperationExists()
    }.onSuccess {
        UserManager.highlightPackageEntranceLiveData.value = it
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
