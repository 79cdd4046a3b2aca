package com.veltetro.movingrtc.epic.glamorgan.action

/**
 * Mirrors Brpc.Header, but holds the unsigned header fields as Int.
 */
data class BRPCPacket(
    val status: Int, //协议状态 ，参考 Brpc.PacketStatus
    val size: Int, //包总数
    val opcode: Int, //不同opcode不同数据类型
    val body: ByteArray // 不同的opcode的负载数据
)
