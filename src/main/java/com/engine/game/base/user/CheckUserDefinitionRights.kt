/*
 * Asks the server whether the user holds the GAME_ARTWORK right, stores the answer in
 * UserManager.userHasDefinitionVip and passes it to the optional callback; failures only show a
 * toast.
 */
package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.CheckUserRightsParam
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 *
 * @Description: 查询是否有高清权益
 */
suspend fun checkUserDefinitionRightsAsync(onSuccess: ((Boolean) -> Unit)?) {
    val result =
        requestHttp(UserApi::class.java) { checkUserRightsExist(CheckUserRightsParam("GAME_ARTWORK")) }
    result
        .onSuccess {
            UserManager.userHasDefinitionVip.value = it
            onSuccess?.invoke(it)
        }
        .onFailure {
            ToastUtils.showShort(msg = it.message)
        }
}
