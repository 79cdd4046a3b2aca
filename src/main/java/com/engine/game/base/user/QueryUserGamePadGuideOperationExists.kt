/*
 * Asks the server whether a CONTROLLER_INDEX operation is recorded for the user and stores the
 * answer unchanged in UserManager's gamepad guide highlight LiveData, toasting any failure
 * message.
 */
package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 * 检查用户是否展示过手柄玩法指引
 */
suspend fun checkUserGamePadGuideOperationExists() {
    requestHttp(UserApi::class.java) {
        val map = mapOf("scene" to "CONTROLLER_INDEX")
        getUserOperationExistByParam(map)
    }.onSuccess {
        UserManager.highlightGamePadGuideEntranceLiveData.value = it
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
