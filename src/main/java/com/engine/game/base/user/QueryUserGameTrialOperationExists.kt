/*
 * Asks the server whether a TRY_GAME_GRAPHICS_QUALITY operation is recorded for the user and
 * stores the answer unchanged in UserManager's ultra graphics trial LiveData, toasting any failure
 * message.
 */
package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 * 检查"游戏试用超高画质"
 */
suspend fun checkUserGameTrialOperationExists() {
    requestHttp(UserApi::class.java) {
        val map = mapOf("scene" to "TRY_GAME_GRAPHICS_QUALITY")
        getUserOperationExistByParam(map)
    }.onSuccess {
        UserManager.gameTrialUltraGraphicLiveData.value = it
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
