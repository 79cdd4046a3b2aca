/*
 * Runs a caller-supplied UserApi request, logs the response and calls the optional callback on
 * success, or shows the failure message as a short toast.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 *
 * @Description: 添加用户操作记录
 */
suspend fun recordUserOperation(
    onSuccess: (() -> Unit)?,
    request: suspend (UserApi) -> BaseBean<Any>
) {
    // The caller's lambda is invoked with the API instance as its receiver.
    val result = requestHttp(UserApi::class.java) { request(this) }
    result
        .onSuccess {
            LogUtils.d("${UserManager.TAG}  add user operation record success it = $it")
            onSuccess?.invoke()
        }
        .onFailure {
            ToastUtils.showShort(msg = it.message)
        }

}
