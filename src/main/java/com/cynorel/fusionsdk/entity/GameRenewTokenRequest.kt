package com.cynorel.fusionsdk.entity

/**
 * Body of the renew token request: the start token or the last renewed one.
 */
data class GameRenewTokenRequest(val lastToken: String?)
