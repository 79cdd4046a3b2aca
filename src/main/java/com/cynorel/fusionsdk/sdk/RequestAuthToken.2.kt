/*
 * Requests an auth token for this session and configured game; no-op without a view model.
 */
package com.cynorel.fusionsdk.sdk

private suspend fun CloudPlayApi.requestAuthToken() {
    _viewModel?.authToken(sessionId.toString(), tyConfig.gameName)
}
