/*
 * Pairs a UserInfo with account fields; identityStatus is nullable and defaults to -1 when not
 * passed.
 */
package com.engine.game.base.user

import androidx.annotation.Keep

@Keep
data class UserInfoWrap(
    val id: String,
    val openid: String,
    val unionid: String,
    val createdTime: String,
    val updatedTime: String,
    val gameUserResponse: UserInfo,
    val identityStatus: Int? = -1,
    val phone: String,
)
