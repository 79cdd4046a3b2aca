/*
 * One entry returned by the app config list call, with an optional config string.
 */
package com.engine.game.base.user.api

import androidx.annotation.Keep

@Keep
data class AppConfigListBean(
    val businessType: String,
    val scene: String,
    val config: String? = null
)
