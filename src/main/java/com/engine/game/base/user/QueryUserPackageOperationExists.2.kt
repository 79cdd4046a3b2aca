package com.engine.game.base.user

import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.api.UserApi
import com.engine.game.base.utils.ToastUtils

/**
 * 查询用户权益包入口是否需要高亮
 */
suspend fun queryUserPackageOperationExists() {
    requestHttp(UserApi::class.java) {
        queryUserPackageOperationExists()
    }.onSuccess {
        // LiveData.value may only be set on the main thread, so this callback must run there.
        UserManager.highlightPackageEntranceLiveData.value = it
    }.onFailure {
        ToastUtils.showShort(it.message)
    }
}
