/*
 * Requests an auth token for this session and game code via the view model; sdkMIGUConfig must be
 * an SDKMIGUConfig.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig

/**
 * 更新 AuthToken
 *
 */
internal suspend fun CloudPlayApi.requestAuthToken() {
    _viewModel?.authToken(sessionId.toString(), (sdkMIGUConfig as SDKMIGUConfig).gameCode)
}
