package com.cynorel.fusionsdk.sdk

private suspend fun CloudPlayApi.startToken() {
    // Does nothing without a _viewModel; toString turns a null sessionId into "null".
    _viewModel?.startToken(sessionId.toString(), tyConfig.gameName)
}

/** The TY back end's start token request. */
internal suspend fun sdkStartGame(api: CloudPlayApi) = api.startToken()
