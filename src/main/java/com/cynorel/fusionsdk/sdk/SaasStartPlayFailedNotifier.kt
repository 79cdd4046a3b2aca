/*
 * Reports SAAS_START_PLAY_FAILED with a fixed message to the listener, if one is set, and does
 * nothing else.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError

class SaasStartPlayFailedNotifier(private val api: CloudPlayApi) {
    suspend fun invoke() {
        api.movingListener?.onMovingError(
            errorCode = CloudMovingError.SAAS_START_PLAY_FAILED,
            errorMsg = "异常游戏"
        )
    }
}
