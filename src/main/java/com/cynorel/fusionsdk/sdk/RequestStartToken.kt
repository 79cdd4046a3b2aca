/*
 * Requests a start token for this session and game code via the view model; the cast throws unless
 * sdkMIGUConfig is an SDKMIGUConfig.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig

/**
 * 更新 StartToken
 *
 */
internal suspend fun CloudPlayApi.requestStartToken() {
    _viewModel?.startToken(sessionId.toString(), (sdkMIGUConfig as SDKMIGUConfig).gameCode)
}
