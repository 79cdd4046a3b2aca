/*
 * Records one duration operation with its validity window and game session, times as strings.
 */
package com.engine.game.car.mine.bean

data class UserTimeRecordBean(
    val operateName: String,
    val operateType: Int,
    val durationStartTime: String,
    val durationExpireTime: String,
    val duration: Int,
    val gameStartedAt: String,
    val gameEndedAt: String
)
