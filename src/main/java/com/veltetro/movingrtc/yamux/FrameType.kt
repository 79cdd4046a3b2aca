/*
 * Maps frame type bytes to their kind; fromUByte throws on an unknown byte.
 */
package com.veltetro.movingrtc.yamux

enum class FrameType(val value: UByte) {
    Data(0u), WindowUpdate(1u), Ping(2u), GoAway(3u);

    companion object {
        fun fromUByte(value: UByte) = FrameType.values().first { it.value == value }
    }
}
