/*
 * Holds one user's account and membership details; only avatar, phoneNumber and phone can be
 * reassigned after construction.
 */
package com.engine.game.base.user

import androidx.annotation.Keep

/**
 * Keeps class and field names intact when code is shrunk.
 */
@Keep
data class UserInfo(
    val id: Long,
    var avatar: String,
    val baseUserId: Long,
    val channelId: String,
    val idNumber: Any,
    val name: String,
    val openid: String,
    var phoneNumber: String,
    var phone: String,
    val tenantId: String,
    val unionid: String,
    val loginNow: String,
    val createdTime: String,
    val updatedTime: String,
    val isMember: Int,
    val memberExpireTime: String,
    val expiredDay: Int,
    val memberStatus: String,
    val memberIconUrl: String,
)
