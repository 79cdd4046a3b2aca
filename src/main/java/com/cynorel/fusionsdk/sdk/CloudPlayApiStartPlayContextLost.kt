/*
 * Sends a fixed start-play context error to the moving listener, when one is set.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

internal fun CloudPlayApi.reportStartPlayContextLost() {
    movingListener?.onMovingError(
        CloudMovingError.SAAS_START_PLAY_CONTEXT_FAILED,
        "上下文丢失，请重新赋值"
    )
}
