/*
 * Holds one remote game entry in V2 form; most fields are nullable and gameScore defaults to null.
 */
package com.engine.game.car.home.bean

import androidx.annotation.Keep

@Keep
data class RemoteGameBeanV2(
    val configType: Int?,
    val coverType: Int,
    val coverUrl: String?,
    val description: String?,
    val gameId: Long?,
    val gameType: Int,
    val isTag: String,
    val landscapeUrl: String?,
    val name: String?,
    val onlineTime: String?,
    val skipType: Int,
    val skipUrl: String?,
    val tagName: String?,
    val videoUrl: String?,
    val tagUrl: String?,
    val remark: String?,
    //评分
    val gameScore: String? =null,
    val isOnline: Int,
)
