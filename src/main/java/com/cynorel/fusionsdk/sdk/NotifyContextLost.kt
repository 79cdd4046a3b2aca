/*
 * Reports lost context to the moving listener as a start-play error, if a listener is set.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

/**
 * 通知上下文丢失
 * 需要通知开发者重新赋值上下文
 */
internal suspend fun CloudPlayApi.notifyContextLost() {
    movingListener?.onMovingError(CloudMovingError.SAAS_START_PLAY_CONTEXT_FAILED, "上下文丢失，请重新赋值")
}
