/*
 * Asks the view model, if present, to renew the token; a null sessionId is passed as the text
 * "null".
 */
package com.cynorel.fusionsdk.sdk

suspend fun CloudPlayApi.renewToken() {
    _viewModel?.renewToken(this.sessionId.toString())
}
