/*
 * Request body naming the business type and scene whose config list is requested.
 */
package com.engine.game.base.user.api

data class AppConfigListParam(
    val businessType: String,
    val scene: String
)
