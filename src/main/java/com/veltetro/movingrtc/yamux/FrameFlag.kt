/*
 * Holds yamux frame flag bits; and pairs two flags into one set.
 */
package com.veltetro.movingrtc.yamux

import java.util.EnumSet

/**
 * Frame flags
 */
enum class FrameFlag(val value: UShort) {
    SYN(1u), ACK(2u), FIN(4u), RST(8u);

    infix fun and(other: FrameFlag): EnumSet<FrameFlag> = EnumSet.of(this, other)
}
