/*
 * Reports a login record through UserApi's loginRecord call and only logs the result.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi

/**
 * 上送登录信息记录
 */

suspend fun reportLoginRecordRequest() {
    requestHttp(UserApi::class.java) {
        loginRecord()
    }.onSuccess {
        LogUtils.d("${UserManager.TAG}  reportRecord it = $it")
    }.onFailure {
        // Failures are only logged at error level; the function returns nothing to report them.
        LogUtils.e("${UserManager.TAG}  reportRecord it = $it")
    }
}
