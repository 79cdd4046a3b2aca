/*
 * Callback variant of the user-info refresh that stores the same state and then runs the optional
 * success or failure callback. Unlike the showToast variant, it shows no toast and leaves the
 * login dialog alone.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi

/**
 * 带成功/失败回调刷新用户信息
 *
 * @param onSuccess 成功时的回调函数，可为 null
 * @param onFailure 失败时的回调函数，可为 null
 */
internal suspend fun fetchUserInfo(
    onSuccess: (() -> Unit)?,
    onFailure: (() -> Unit)?
) {
    requestHttp(UserApi::class.java) {
        getUserInfo()
    }.onSuccess {
        LogUtils.d("${UserManager.TAG}  queryUserInfo it = $it")
        UserManager.userIdentityStatus = it.identityStatus
        UserManager.userLiveData.value =
            it.gameUserResponse.apply {
                phone = it.phone
            }
        // The callback runs only after the LiveData update, so it can already read the new user.
        onSuccess?.invoke()
    }.onFailure {
        LogUtils.e("${UserManager.TAG}  queryUserInfo it = $it")
        onFailure?.invoke()
    }
}
