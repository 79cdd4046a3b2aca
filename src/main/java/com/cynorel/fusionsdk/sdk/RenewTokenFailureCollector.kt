/*
 * Handles renew-token failure messages from a flow. On the main thread it reports
 * SDK_RENEW_TOKEN_FAILED to the listener, then calls optOutInformation with a fixed reason, code
 * and text.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.report.OutInfoGame
import com.cynorel.tygamesdk.utils.LogSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RenewTokenFailureCollector(private val cloudPlayApi: CloudPlayApi) : FlowCollector<String> {
    override suspend fun emit(message: String) {
        LogSDK.d(cloudPlayApi.TAG, "renewToken失败：$message")
        cloudPlayApi.coroutineScope.launch(Dispatchers.Main) {
            cloudPlayApi.movingListener?.onMovingError(CloudMovingError.SDK_RENEW_TOKEN_FAILED, message)
            // This runs after the listener callback in the same coroutine, so the error is always
            // reported before the opt-out.
            cloudPlayApi.optOutInformation(
                OutInfoGame.theRenewalInterfaceIsAbnormal,
                "2002",
                "游戏异常退出"
            )
        }
    }
}
