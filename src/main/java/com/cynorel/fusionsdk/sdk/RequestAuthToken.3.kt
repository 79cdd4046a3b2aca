/*
 * Logs the config, then asks the view model for an auth token, using WYGameId or else the
 * configured game code.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.tygamesdk.utils.LogSDK

/**
 * 请求 AuthToken
 */
suspend fun CloudPlayApi.requestAuthToken() {
    LogSDK.d(TAG, "WY  sdkConfig  WYGameId $WYGameId = $sdkConfig")
    _viewModel?.authToken(this.sessionId.toString(), WYGameId ?: sdkConfig.gameCode)
}
