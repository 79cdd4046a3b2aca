/*
 * Reports a start-token failure to the listener with the received message, then sends an exit
 * report; unlike AuthTokenFailedNotifier, it does not abort the session first.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.report.OutInfoGame

class StartTokenFailedNotifier(private val api: CloudPlayApi, private val message: String) {
    suspend fun invoke() {
        api.movingListener?.onMovingError(
            errorCode = CloudMovingError.SDK_START_TOKEN_FAILED,
            errorMsg = message
        )
        api.optOutInformation(
            outInfoGame = OutInfoGame.startInterfaceFailed,
            errorCode = "1010",
            errorMessage = "游戏异常退出"
        )
    }
}
