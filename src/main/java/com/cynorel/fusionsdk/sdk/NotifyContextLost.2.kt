/*
 * Tells the moving listener, if set, that starting play failed because the context is missing.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

/**
 * 通知上下文丢失
 */
 fun CloudPlayApi.notifyContextLost() {
    movingListener?.onMovingError(
        CloudMovingError.SAAS_START_PLAY_CONTEXT_FAILED,
        "上下文丢失，请重新赋值"
    )
}
