/*
 * Sends a fixed login-failed error to the moving listener, when one is set.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

internal fun CloudPlayApi.reportLoginFailed() {
    movingListener?.onMovingError(
        CloudMovingError.SAAS_LOGIN_FAILED,
        "用户未登录，或参数不合法"
    )
}
