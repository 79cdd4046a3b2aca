/*
 * Reports lost context as a start-play error to any set listener.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

suspend fun CloudPlayApi.notifyContextLost() {
    movingListener?.onMovingError(CloudMovingError.SAAS_START_PLAY_CONTEXT_FAILED, "上下文丢失，请重新赋值")
}
