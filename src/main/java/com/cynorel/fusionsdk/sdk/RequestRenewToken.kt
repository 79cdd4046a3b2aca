/*
 * Asks the view model to renew this session's token; does nothing without a view model.
 */
package com.cynorel.fusionsdk.sdk

/**
 * 更新 RenewToken
 *
 */
internal suspend fun CloudPlayApi.requestRenewToken() {
    _viewModel?.renewToken(sessionId.toString())
}
