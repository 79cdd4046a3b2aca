package com.engine.game.base.user

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.user.api.UserApi

/**
 * Returns the wrapped result as is; no live data is updated.
 */
internal suspend fun UserApi.queryUserPackageOperationExists(): BaseBean<Boolean> {
    return getUserOperationExistByParam(
        queryMap = mapOf(
            "scene" to  "PACKAGE_ENTRANCE"
        )
    )
}
