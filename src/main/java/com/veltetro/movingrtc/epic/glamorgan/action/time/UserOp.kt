package com.veltetro.movingrtc.epic.glamorgan.action.time

/**
 * Holds one operation label with the epoch-millisecond time it was recorded.
 */
data class UserOp(
    val op: String,
    val timestamp: Long
)
