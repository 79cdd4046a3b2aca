package com.cynorel.fusionsdk.entity

/**
 * Body of the auth and start token requests (CloudPayApiModel.authToken/startToken).
 */
data class GameAuthRequest(val sessionId: String)
