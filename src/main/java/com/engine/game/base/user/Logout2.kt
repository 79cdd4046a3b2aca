/*
 * Calls the logout endpoint; on success it reports true to the callback, dismisses the logout
 * dialog and clears UserManager state, and on failure it reports false and shows the error as a
 * long toast.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 *
 * @Description: 退出登录
 */
suspend fun logoutRequest(next: (success: Boolean) -> Unit) {//退出登录
    val result = requestHttp(UserApi::class.java) {
        logout()
    }
    result
        .onSuccess {
            LogUtils.d("${UserManager.TAG}  logout it = $it")
            next.invoke(true)
            UserManager.logoutDialog?.dismiss()
            UserManager.clear()
        }
        .onFailure {
            next.invoke(false)
            LogUtils.e("${UserManager.TAG}  logout it = $it")
            ToastUtils.showLong(msg = it.message)
        }
}
