/*
 * Asks the view model, if present, for a start token using the configured game code.
 */
package com.cynorel.fusionsdk.sdk

suspend fun CloudPlayApi.requestStartToken() {
    _viewModel?.startToken(this.sessionId.toString(), sdkConfig.gameCode)
}
