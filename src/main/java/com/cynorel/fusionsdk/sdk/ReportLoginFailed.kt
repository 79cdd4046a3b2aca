/*
 * Reports SAAS_LOGIN_FAILED with a fixed message to movingListener, if set.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

internal fun CloudPlayApi.reportLoginFailed() {
    movingListener?.onMovingError(CloudMovingError.SAAS_LOGIN_FAILED, "登录失败，或参数不合法")
}
