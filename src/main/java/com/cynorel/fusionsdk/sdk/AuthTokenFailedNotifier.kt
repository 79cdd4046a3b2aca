/*
 * Handles a token authentication failure by aborting the session, passing the message to the
 * listener, then sending an abnormal-exit report.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.report.OutInfoGame

class AuthTokenFailedNotifier(private val api: CloudPlayApi, private val message: String) {
    suspend fun invoke() {
        // The abort comes first, before the listener call and the exit report.
        api.abort("SDK内部强行关闭")
        api.movingListener?.onMovingError(
            errorCode = CloudMovingError.SDK_AUTH_TOKEN_FAILED,
            errorMsg = message
        )
        api.optOutInformation(
            outInfoGame = OutInfoGame.auth_tokenAuthenticationFailed,
            errorCode = "1009",
            errorMessage = "游戏异常退出"
        )
    }
}
