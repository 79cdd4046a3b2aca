/*
 * Asks the view model, if present, to renew this session's token.
 */
package com.cynorel.fusionsdk.sdk

private suspend fun CloudPlayApi.renewToken() {
    _viewModel?.renewToken(sessionId.toString())
}
