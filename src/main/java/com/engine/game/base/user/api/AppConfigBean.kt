/*
 * Data holder for a tag, code, flag and an optional rights list.
 */
package com.engine.game.base.user.api

import androidx.annotation.Keep

@Keep
data class AppConfigBean(
    val tag: String,
    val code: String,
    val flag: Int,
    val rights: List<String>? = null
)
