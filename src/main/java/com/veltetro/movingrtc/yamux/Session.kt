package com.veltetro.movingrtc.yamux

import java.util.EnumSet

fun EnumSet<FrameFlag>.allOf(other: EnumSet<FrameFlag>): Boolean {
    return this.containsAll(other)
}

/**
 * Returns a new set and leaves the receiver unchanged.
 */
infix fun EnumSet<FrameFlag>.and(other: FrameFlag): EnumSet<FrameFlag> = EnumSet.of(other, *this.toTypedArray())

fun frameFlagsEmpty(): EnumSet<FrameFlag> = EnumSet.noneOf(FrameFlag::class.java)

/**
 * Decodes a bitmask and ignores unknown bits. For example, 0x13 yields SYN and ACK.
 */
private fun frameFlagsFromUShort(fr: UShort): EnumSet<FrameFlag> {
    var res = frameFlagsEmpty()
    for (it in EnumSet.allOf(FrameFlag::class.java)) {
        if ((it.value and fr) == it.value)
            res = res and it
    }
    return res
}
