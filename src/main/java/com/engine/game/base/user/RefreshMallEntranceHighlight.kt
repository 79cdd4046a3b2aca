/*
 * Runs the same existence check for the app mall scene and writes the result to the mall highlight
 * LiveData. Any failure message is shown as a toast.
 */
package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 * 刷新商城入口高亮状态
 */
internal suspend fun checkUserMallOperationExists() {
    requestHttp(UserApi::class.java) {
        getUserOperationExistByParam(
            queryMap = mapOf(
                "scene" to "APP_MALL_ENTRANCE"
            )
        )
    }.onSuccess { result ->
        UserManager.highlightMallEntranceLiveData.value = result
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
