/*
 * Loads the user profile into UserManager, then dismisses and clears any login dialog whether the
 * request succeeded or failed.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

internal suspend fun fetchUserInfo(showToast: Boolean) {
    requestHttp(UserApi::class.java) {
        getUserInfo()
    }.onSuccess {
        LogUtils.d("${UserManager.TAG}  queryUserInfo it = $it")
        UserManager.userIdentityStatus = it.identityStatus
        // Inside apply, it still refers to the whole response, so the top-level phone is copied
        // onto the nested user object before that object is published.
        UserManager.userLiveData.value =
            it.gameUserResponse.apply {
                phone = it.phone
            }
    }.onFailure {
        if (showToast) {
            ToastUtils.showShort(it.message)
        }
        LogUtils.e("${UserManager.TAG}  queryUserInfo it = $it")
    }

    UserManager.loginDialog?.dismiss()
    UserManager.loginDialog = null
}
